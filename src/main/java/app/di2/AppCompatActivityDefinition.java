/*
 * Supplies the AppCompatActivity entry of the activity scope by returning the first parameter
 * given at resolution. No new object is created; the caller provides the instance.
 */
package app.di2;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class AppCompatActivityDefinition extends Lambda<AppCompatActivity> implements Function2<Scope, ParametersHolder, AppCompatActivity> {

	public static final AppCompatActivityDefinition INSTANCE = new AppCompatActivityDefinition();

	AppCompatActivityDefinition() {
		super(2);
	}

	@Override
	public final AppCompatActivity invoke(Scope scope, ParametersHolder parameters) {
		// The same index 0 is read by the other activity definitions, so one passed activity can
		// serve each type it extends.
		return parameters.elementAt(0, Reflection.getOrCreateKotlinClass(AppCompatActivity.class));
	}
}
