/*
 * Declares the contents of the fragment scope. Three scoped entries are registered: androidx
 * Fragment, app.fragment.BaseFragment, and the other BaseFragment type used by
 * FragmentHostDefinition. Each entry resolves to the first parameter given at resolution, through
 * its own lambda. FragmentModuleDefinition passes this object to Module.scope, and Koin invokes it
 * with the ScopeDSL for the BaseFragment type qualifier. Per scope instance, ScopedInstanceFactory
 * keeps what it first produced.
 */
package app.di2;

import androidx.fragment.app.Fragment;

import app.fragment.BaseFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.qualifier.Qualifier;
import org.koin.dsl.ScopeDSL;

final class FragmentDefinitions extends Lambda implements Function1 {

	public static final FragmentDefinitions INSTANCE = new FragmentDefinitions();

	FragmentDefinitions() {
		super(1);
	}

	/**
	 * The three blocks repeat the same steps: build a BeanDefinition, derive its index key, wrap
	 * it in a factory, and save the mapping under the module.
	 */
	public final void declare(ScopeDSL scope) {
		FragmentProviderDefinition fragmentProviderDefinition = FragmentProviderDefinition.INSTANCE;
		Kind kind = Kind.Scoped;
		Qualifier scopeQualifier = scope.getScopeQualifier();
		// The secondary types list is empty, so each entry is found only by its exact primary
		// type. A lookup by a supertype not listed here finds nothing.
		List secondaryTypes = CollectionsKt.emptyList();
		BeanDefinition definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(Fragment.class), null, fragmentProviderDefinition, kind, secondaryTypes);
		// The key combines the primary type, the absent (null) name qualifier and the scope
		// qualifier. The same class in another scope therefore gets a different key.
		String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scope.getScopeQualifier());
		ScopedInstanceFactory factory = new ScopedInstanceFactory(definition);
		// Passing false forbids overriding a mapping that already has this key.
		scope.getModule().saveMapping(mapping, factory, false);
		FragmentLookupDefinition fragmentLookupDefinition = FragmentLookupDefinition.INSTANCE;
		kind = Kind.Scoped;
		scopeQualifier = scope.getScopeQualifier();
		secondaryTypes = CollectionsKt.emptyList();
		definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(BaseFragment.class), null, fragmentLookupDefinition, kind, secondaryTypes);
		mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scope.getScopeQualifier());
		factory = new ScopedInstanceFactory(definition);
		scope.getModule().saveMapping(mapping, factory, false);
		FragmentHostDefinition fragmentHostDefinition = FragmentHostDefinition.INSTANCE;
		kind = Kind.Scoped;
		scopeQualifier = scope.getScopeQualifier();
		secondaryTypes = CollectionsKt.emptyList();
		// This is a distinct class from the imported app.fragment.BaseFragment, so it gets its own
		// key.
		definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(com.fenneza.eltevel.BaseFragment.class), null, fragmentHostDefinition, kind, secondaryTypes);
		mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scope.getScopeQualifier());
		factory = new ScopedInstanceFactory(definition);
		scope.getModule().saveMapping(mapping, factory, false);
	}

	@Override
	public Object invoke(Object scope) {
		// Koin calls this with a ScopeDSL. Unit is the Kotlin void result.
		declare((ScopeDSL) scope);
		return Unit.INSTANCE;
	}
}
