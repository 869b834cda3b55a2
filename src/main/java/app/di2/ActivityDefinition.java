/*
 * Koin factory lambda for the scoped Activity entry. It does not build an Activity: it returns
 * whatever the caller passed as the first resolution parameter.
 */
package app.di2;

import android.app.Activity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ActivityDefinition extends Lambda<Activity> implements Function2<Scope, ParametersHolder, Activity> {

	public static final ActivityDefinition INSTANCE = new ActivityDefinition();

	ActivityDefinition() {
		super(2);
	}

	@Override
	public final Activity invoke(Scope scope, ParametersHolder parameters) {
		// Index 0 is read as an Activity. The Scope argument is not used.
		return parameters.elementAt(0, Reflection.getOrCreateKotlinClass(Activity.class));
	}
}
