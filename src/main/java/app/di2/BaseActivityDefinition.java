/*
 * Koin factory lambda for the BaseActivity entry of the activity scope. It returns the first
 * resolution parameter, read with the raw BaseActivity class, so the generic argument is not
 * checked.
 */
package app.di2;

import app.screen.activity.BaseActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BaseActivityDefinition extends Lambda<BaseActivity<?>> implements Function2<Scope, ParametersHolder, BaseActivity<?>> {

	public static final BaseActivityDefinition INSTANCE = new BaseActivityDefinition();

	BaseActivityDefinition() {
		super(2);
	}

	@Override
	public final BaseActivity<?> invoke(Scope scope, ParametersHolder parameters) {
		// The result is whatever the caller passed at index 0.
		return parameters.elementAt(0, Reflection.getOrCreateKotlinClass(BaseActivity.class));
	}
}
