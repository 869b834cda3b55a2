/*
 * Provider for the language string. Both get and the static provideLanguage read it from the
 * module and reject null, so each call reflects the current default locale.
 */
package app.device;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

public final class LanguageFactory implements FactoryProvider<String> {
    private final DeviceConfigModule module;

    public LanguageFactory(DeviceConfigModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideLanguage(module);
    }

    public static String provideLanguage(DeviceConfigModule module) {
        return Preconditions.checkProvidesNotNull(module.getLanguage());
    }
}
