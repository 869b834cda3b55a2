package app.di2;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves FragmentActivity from the first parameter passed when the scope is created.
 */
final class FragmentActivityDefinition extends Lambda<FragmentActivity> implements Function2<l.a.c.m.a, l.a.c.j.a, FragmentActivity> {

	public static final FragmentActivityDefinition INSTANCE = new FragmentActivityDefinition();

	FragmentActivityDefinition() {
		super(2);
	}

	@Override
	public final FragmentActivity invoke(l.a.c.m.a scoped, l.a.c.j.a it) {
		// Fails with a cast error if the first parameter is not a FragmentActivity.
		return (FragmentActivity) it.a(0, Reflection.getOrCreateKotlinClass(FragmentActivity.class));
	}
}
