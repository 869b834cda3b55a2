package app.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the default-locale language code.
 */
public final class LanguageFactory implements Factory<String> {
    private final DeviceConfigModule module;

    public LanguageFactory(DeviceConfigModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideLanguage(module);
    }

    public static String provideLanguage(DeviceConfigModule module) {
        // Null-checks the result before returning it.
        return Preconditions.d(module.getLanguage2());
    }
}
