/*
 * Module body for the fragment scope. It opens a scope keyed by the app.fragment.BaseFragment type
 * and fills it with FragmentDefinitions. AppModules passes it to ModuleDSLKt.module.
 */
package app.di2;

import app.fragment.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.module.Module;
import org.koin.core.qualifier.TypeQualifier;

final class FragmentModuleDefinition extends Lambda implements Function1 {

	public static final FragmentModuleDefinition INSTANCE = new FragmentModuleDefinition();

	FragmentModuleDefinition() {
		super(1);
	}

	public final void define(Module module) {
		// A type qualifier ties this scope to the BaseFragment class. Scopes created for that type
		// see the entries declared below.
		TypeQualifier scopeQualifier = new TypeQualifier(Reflection.getOrCreateKotlinClass(BaseFragment.class));
		FragmentDefinitions fragmentDefinitions = FragmentDefinitions.INSTANCE;
		module.scope(scopeQualifier, fragmentDefinitions);
	}

	@Override
	public Object invoke(Object module) {
		define((Module) module);
		return Unit.INSTANCE;
	}
}
