package app.wallpapers;

import app.di.AppPreferences;

public final class PresenterInjector {
    public static void injectPresenter(SplashActivity activity, AppPreferences presenter) {
        // Sets the field directly, so the field must stay package-visible.
        activity.presenter = presenter;
    }
}
