/*
 * Koin factory lambda for the androidx Fragment entry of the fragment scope. It returns the first
 * parameter passed when it is resolved.
 */
package app.di2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FragmentProviderDefinition extends Lambda<Fragment> implements Function2<Scope, ParametersHolder, Fragment> {

	public static final FragmentProviderDefinition INSTANCE = new FragmentProviderDefinition();

	FragmentProviderDefinition() {
		super(2);
	}

	@Override
	public final Fragment invoke(Scope scope, ParametersHolder parameters) {
		// Index 0 is read and typed as Fragment.
		return parameters.elementAt(0, Reflection.getOrCreateKotlinClass(Fragment.class));
	}
}
