package app.di2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves Fragment from the first parameter passed when the scope is created.
 */
final class FragmentProviderDefinition extends Lambda<Fragment> implements Function2<l.a.c.m.a, l.a.c.j.a, Fragment> {

	public static final FragmentProviderDefinition INSTANCE = new FragmentProviderDefinition();

	FragmentProviderDefinition() {
		super(2);
	}

	@Override
	public final Fragment invoke(l.a.c.m.a scoped, l.a.c.j.a it) {
		// Index 0 means the fragment must be the first parameter.
		return (Fragment) it.a(0, Reflection.getOrCreateKotlinClass(Fragment.class));
	}
}
