package app.di2;

import android.app.Activity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves Activity from the first parameter passed when the scope is created.
 */
final class ActivityDefinition extends Lambda<Activity> implements Function2<l.a.c.m.a, l.a.c.j.a, Activity> {

	public static final ActivityDefinition INSTANCE = new ActivityDefinition();

	ActivityDefinition() {
		super(2);
	}

	@Override
	public final Activity invoke(l.a.c.m.a scoped, l.a.c.j.a it) {
		// Index 0 means the caller must supply the activity as the first parameter.
		return (Activity) it.a(0, Reflection.getOrCreateKotlinClass(Activity.class));
	}
}
