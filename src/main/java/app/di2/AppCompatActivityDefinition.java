package app.di2;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves AppCompatActivity from the first parameter passed when the scope is created.
 */
final class AppCompatActivityDefinition extends Lambda<AppCompatActivity> implements Function2<l.a.c.m.a, l.a.c.j.a, AppCompatActivity> {

	public static final AppCompatActivityDefinition INSTANCE = new AppCompatActivityDefinition();

	AppCompatActivityDefinition() {
		super(2);
	}

	@Override
	public final AppCompatActivity invoke(l.a.c.m.a scoped, l.a.c.j.a it) {
		// Fails with a cast error if the first parameter is not an AppCompatActivity.
		return (AppCompatActivity) it.a(0, Reflection.getOrCreateKotlinClass(AppCompatActivity.class));
	}
}
