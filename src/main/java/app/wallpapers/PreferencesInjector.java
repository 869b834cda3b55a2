/*
 * Writes the given AppPreferences straight into the activity's preferences field.
 */
package app.wallpapers;

import app.di.AppPreferences;

public final class PreferencesInjector {
    public static void injectPreferences(SplashActivity activity, AppPreferences preferences) {
        activity.preferences = preferences;
    }
}
