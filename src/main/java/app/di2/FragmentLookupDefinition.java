/*
 * Supplies the app.fragment.BaseFragment entry in the fragment scope. It returns the first
 * resolution parameter, so the fragment that opens the scope passes itself in.
 */
package app.di2;

import app.fragment.BaseFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FragmentLookupDefinition extends Lambda<BaseFragment> implements Function2<Scope, ParametersHolder, BaseFragment> {

	public static final FragmentLookupDefinition INSTANCE = new FragmentLookupDefinition();

	FragmentLookupDefinition() {
		super(2);
	}

	@Override
	public final BaseFragment invoke(Scope scope, ParametersHolder parameters) {
		// The Scope argument is unused. Only index 0 is read.
		return parameters.elementAt(0, Reflection.getOrCreateKotlinClass(BaseFragment.class));
	}
}
