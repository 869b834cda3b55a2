package app.di2;

import app.base.execution.PostExecutionThread;
import app.base.execution.ServiceImplFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the PostExecutionThread instance; parameters are ignored.
 */
final class SingletonProviderDefinition extends Lambda<PostExecutionThread> implements Function2<l.a.c.m.a, l.a.c.j.a, PostExecutionThread> {

	public static final SingletonProviderDefinition INSTANCE = new SingletonProviderDefinition();

	SingletonProviderDefinition() {
		super(2);
	}

	@Override
	public final PostExecutionThread invoke(l.a.c.m.a single, l.a.c.j.a it) {
		// ServiceImplFactory is returned wherever a PostExecutionThread is requested.
		return new ServiceImplFactory();
	}
}
