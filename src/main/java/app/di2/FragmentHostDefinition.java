package app.di2;

import app.fragment.HostDependency;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves HostDependency from the first parameter passed when the scope is created.
 */
final class FragmentHostDefinition extends Lambda<HostDependency> implements Function2<l.a.c.m.a, l.a.c.j.a, HostDependency> {

	public static final FragmentHostDefinition INSTANCE = new FragmentHostDefinition();

	FragmentHostDefinition() {
		super(2);
	}

	@Override
	public final HostDependency invoke(l.a.c.m.a scoped, l.a.c.j.a it) {
		// Only works if the first parameter also implements HostDependency.
		return (HostDependency) it.a(0, Reflection.getOrCreateKotlinClass(HostDependency.class));
	}
}
