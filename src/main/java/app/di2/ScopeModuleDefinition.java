/*
 * Module body for the activity scope. It opens a scope keyed by the BaseActivity type and fills it
 * through ScopeDefinitions. AppModules builds the scope module from it.
 */
package app.di2;

import app.screen.activity.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.module.Module;
import org.koin.core.qualifier.TypeQualifier;

final class ScopeModuleDefinition extends Lambda implements Function1 {

	public static final ScopeModuleDefinition INSTANCE = new ScopeModuleDefinition();

	ScopeModuleDefinition() {
		super(1);
	}

	public final void define(Module module) {
		// This type qualifier is the scope qualifier that ScopeDefinitions reads back for its
		// index keys.
		TypeQualifier scopeQualifier = new TypeQualifier(Reflection.getOrCreateKotlinClass(BaseActivity.class));
		ScopeDefinitions scopeDefinitions = ScopeDefinitions.INSTANCE;
		module.scope(scopeQualifier, scopeDefinitions);
	}

	@Override
	public Object invoke(Object module) {
		define((Module) module);
		return Unit.INSTANCE;
	}
}
