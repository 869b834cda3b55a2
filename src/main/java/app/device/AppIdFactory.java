/*
 * Provider for the per-install app id. get takes a Context from the injected provider and calls
 * provideAppId, which delegates to the module's read-or-create lookup and fails if that returns
 * null. The static create and provideAppId let a caller build the factory or get the value without
 * holding an instance.
 */
package app.device;

import android.content.Context;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class AppIdFactory implements FactoryProvider<String> {
    private final DeviceConfigModule module;

    private final Provider<Context> contextProvider;

    public AppIdFactory(DeviceConfigModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public String get() {
        return provideAppId(module, contextProvider.get());
    }

    public static AppIdFactory create(DeviceConfigModule module,
                                      Provider<Context> contextProvider) {
        return new AppIdFactory(module, contextProvider);
    }

    public static String provideAppId(DeviceConfigModule module, Context context) {
        return Preconditions.checkProvidesNotNull(module.getOrCreateAppId(context));
    }
}
