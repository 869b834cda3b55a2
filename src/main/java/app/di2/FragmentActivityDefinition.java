/*
 * Supplies the FragmentActivity entry of the activity scope. It hands back the first parameter
 * passed when the definition is resolved, so the caller's own activity becomes the bound instance.
 */
package app.di2;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FragmentActivityDefinition extends Lambda<FragmentActivity> implements Function2<Scope, ParametersHolder, FragmentActivity> {

	public static final FragmentActivityDefinition INSTANCE = new FragmentActivityDefinition();

	FragmentActivityDefinition() {
		super(2);
	}

	@Override
	public final FragmentActivity invoke(Scope scope, ParametersHolder parameters) {
		// Index 0 is read and typed as FragmentActivity.
		return parameters.elementAt(0, Reflection.getOrCreateKotlinClass(FragmentActivity.class));
	}
}
