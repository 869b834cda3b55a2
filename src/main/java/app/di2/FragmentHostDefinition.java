/*
 * Koin factory lambda for the scoped entry of this BaseFragment type. It returns the first
 * parameter passed at resolution instead of creating a fragment.
 */
package app.di2;

import com.fenneza.eltevel.BaseFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FragmentHostDefinition extends Lambda<BaseFragment> implements Function2<Scope, ParametersHolder, BaseFragment> {

	public static final FragmentHostDefinition INSTANCE = new FragmentHostDefinition();

	FragmentHostDefinition() {
		super(2);
	}

	@Override
	public final BaseFragment invoke(Scope scope, ParametersHolder parameters) {
		// Index 0 must be an instance of this BaseFragment class.
		return parameters.elementAt(0, Reflection.getOrCreateKotlinClass(BaseFragment.class));
	}
}
