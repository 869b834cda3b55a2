/*
 * Declares the contents of the activity scope. Four scoped entries are registered: Activity,
 * AppCompatActivity, FragmentActivity and BaseActivity. Each has its own lambda, and each returns
 * the first parameter supplied at resolution. ScopeModuleDefinition hands this object to
 * Module.scope under the BaseActivity type qualifier, and Koin then invokes it with the ScopeDSL.
 * Every entry is Kind.Scoped and wrapped in a ScopedInstanceFactory, so within one scope instance
 * the object first produced for a type is reused for later lookups of that type.
 */
package app.di2;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.screen.activity.BaseActivity;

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

final class ScopeDefinitions extends Lambda implements Function1 {

	public static final ScopeDefinitions INSTANCE = new ScopeDefinitions();

	ScopeDefinitions() {
		super(1);
	}

	/**
	 * The four blocks share one pattern: create a BeanDefinition, compute its index key, wrap it
	 * in a scoped factory, and save the mapping on the scope's module. They differ only in the
	 * primary type and the lambda.
	 */
	public final void declare(ScopeDSL scope) {
		ActivityDefinition activityDefinition = ActivityDefinition.INSTANCE;
		Kind kind = Kind.Scoped;
		Qualifier scopeQualifier = scope.getScopeQualifier();
		// With no secondary types, each activity class needs its own entry. Asking for Activity
		// does not reach the BaseActivity entry, and the reverse fails too.
		List secondaryTypes = CollectionsKt.emptyList();
		BeanDefinition definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(Activity.class), null, activityDefinition, kind, secondaryTypes);
		// The key is built from the primary type, the null name qualifier and this scope's
		// qualifier. It is the same key a lookup for that type inside this scope will compute.
		String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scope.getScopeQualifier());
		ScopedInstanceFactory factory = new ScopedInstanceFactory(definition);
		// The false flag disallows overriding an existing mapping with an equal key.
		scope.getModule().saveMapping(mapping, factory, false);
		AppCompatActivityDefinition appCompatActivityDefinition = AppCompatActivityDefinition.INSTANCE;
		kind = Kind.Scoped;
		scopeQualifier = scope.getScopeQualifier();
		secondaryTypes = CollectionsKt.emptyList();
		definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AppCompatActivity.class), null, appCompatActivityDefinition, kind, secondaryTypes);
		mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scope.getScopeQualifier());
		factory = new ScopedInstanceFactory(definition);
		scope.getModule().saveMapping(mapping, factory, false);
		FragmentActivityDefinition fragmentActivityDefinition = FragmentActivityDefinition.INSTANCE;
		kind = Kind.Scoped;
		scopeQualifier = scope.getScopeQualifier();
		secondaryTypes = CollectionsKt.emptyList();
		definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(FragmentActivity.class), null, fragmentActivityDefinition, kind, secondaryTypes);
		mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scope.getScopeQualifier());
		factory = new ScopedInstanceFactory(definition);
		scope.getModule().saveMapping(mapping, factory, false);
		BaseActivityDefinition baseActivityDefinition = BaseActivityDefinition.INSTANCE;
		kind = Kind.Scoped;
		scopeQualifier = scope.getScopeQualifier();
		secondaryTypes = CollectionsKt.emptyList();
		// The raw BaseActivity class is used, so one entry covers every generic form of it.
		definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(BaseActivity.class), null, baseActivityDefinition, kind, secondaryTypes);
		mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scope.getScopeQualifier());
		factory = new ScopedInstanceFactory(definition);
		scope.getModule().saveMapping(mapping, factory, false);
	}

	@Override
	public Object invoke(Object scope) {
		declare((ScopeDSL) scope);
		return Unit.INSTANCE;
	}
}
