package app.di2;

import app.fragment.BaseFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves BaseFragment from the first parameter passed when the scope is created.
 */
final class FragmentLookupDefinition extends Lambda<BaseFragment> implements Function2<l.a.c.m.a, l.a.c.j.a, BaseFragment> {

	public static final FragmentLookupDefinition INSTANCE = new FragmentLookupDefinition();

	FragmentLookupDefinition() {
		super(2);
	}

	@Override
	public final BaseFragment invoke(l.a.c.m.a scoped, l.a.c.j.a it) {
		// Fails with a cast error if the first parameter is not a BaseFragment.
		return (BaseFragment) it.a(0, Reflection.getOrCreateKotlinClass(BaseFragment.class));
	}
}
