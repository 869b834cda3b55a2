/*
 * Provider that builds a ContextHolder. get takes a Context from the injected provider and passes
 * it with the module to provideContextHolder, which delegates to the module's createContextHolder
 * and fails if that returns null. The static create builds the factory, and provideContextHolder
 * can be called without one.
 */
package app.device;

import android.content.Context;

import app.screen.ContextHolder;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class ContextHolderFactory implements FactoryProvider<ContextHolder> {
    private final DeviceConfigModule module;

    private final Provider<Context> contextProvider;

    public ContextHolderFactory(DeviceConfigModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ContextHolder get() {
        // Each call yields a new holder, since the module constructs one every time.
        return provideContextHolder(module, contextProvider.get());
    }

    public static ContextHolderFactory create(DeviceConfigModule module,
                                                Provider<Context> contextProvider) {
        return new ContextHolderFactory(module, contextProvider);
    }

    public static ContextHolder provideContextHolder(DeviceConfigModule module, Context context) {
        return Preconditions.checkProvidesNotNull(module.createContextHolder(context));
    }
}
