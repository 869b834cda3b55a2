package app.di2;

import app.fragment.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import l.a.c.k.d_2;

/**
 * Defines the module holding a scope keyed by the BaseFragment type.
 */
final class FragmentModuleDefinition extends Lambda implements Function1 {

	public static final FragmentModuleDefinition INSTANCE = new FragmentModuleDefinition();

	FragmentModuleDefinition() {
		super(1);
	}

	public final void define(l.a.c.i.a $this$module) {
		// The scope is identified by the BaseFragment class, so its entries belong to that scope
		// only.
		d_2 scopeQualifier = new d_2(Reflection.getOrCreateKotlinClass(BaseFragment.class));
		FragmentDefinitions fragmentDefinitions = FragmentDefinitions.INSTANCE;
		$this$module.g(scopeQualifier, fragmentDefinitions);
	}

	@Override
	public Object invoke(Object o) {
		define((l.a.c.i.a) o);
		return Unit.INSTANCE;
	}
}
