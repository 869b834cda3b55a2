package app.di2;

import app.screen.activity.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import l.a.c.k.d_2;

/**
 * Defines the module holding a scope keyed by the BaseActivity type.
 */
final class ScopeModuleDefinition extends Lambda implements Function1 {

	public static final ScopeModuleDefinition INSTANCE = new ScopeModuleDefinition();

	ScopeModuleDefinition() {
		super(1);
	}

	public final void define(l.a.c.i.a $this$module) {
		// The scope is identified by the BaseActivity class, so its entries belong to that scope
		// only.
		d_2 scopeQualifier = new d_2(Reflection.getOrCreateKotlinClass(BaseActivity.class));
		ScopeDefinitions scopeDefinitions = ScopeDefinitions.INSTANCE;
		$this$module.g(scopeQualifier, scopeDefinitions);
	}

	@Override
	public Object invoke(Object o) {
		define((l.a.c.i.a) o);
		return Unit.INSTANCE;
	}
}
