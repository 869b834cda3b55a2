/*
 * Provides the PostExecutionThread binding that SingletonModuleDefinition registers in the root
 * scope.
 */
package app.di2;

import app.threading.PostExecutionThread;
import app.threading.UiThread;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PostExecutionThreadDefinition extends Lambda<PostExecutionThread> implements Function2<Scope, ParametersHolder, PostExecutionThread> {

	public static final PostExecutionThreadDefinition INSTANCE = new PostExecutionThreadDefinition();

	PostExecutionThreadDefinition() {
		super(2);
	}

	/**
	 * Each call builds a new UiThread. Reuse comes from the singleton factory that wraps this
	 * lambda.
	 */
	@Override
	public final PostExecutionThread invoke(Scope scope, ParametersHolder parameters) {
		// UiThread is returned wherever a PostExecutionThread is requested.
		return new UiThread();
	}
}
