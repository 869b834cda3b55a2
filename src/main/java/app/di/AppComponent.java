/*
 * Declares the application-wide component. Beyond the members it inherits from the ads, tracker
 * and device interfaces, it injects a SplashActivity and exposes the HTTP client, context, app
 * preferences and wallpaper file manager. Its nested Builder collects the application and two
 * caller-made modules before build() creates the component.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.ads.di.AdsComponent;
import app.ads.di.WallpaperFilesModule;
import app.device.DeviceInfo;
import app.device.DeviceProvider;
import app.wallpapers.SplashActivity;

import com.obsavo.wallpaper_support.files.WallpaperFileManager;

import okhttp3.OkHttpClient;
import tracker.di.TrackerDependencies;
import tracker.di.TrackerModule;

public interface AppComponent extends AdsComponent, TrackerDependencies, DeviceProvider, DeviceInfo {
    /**
     * In the implementation below, injection consists only of handing the activity its
     * AppPreferences.
     */
    void inject(SplashActivity target);

    OkHttpClient getHttpClient();

    Context getContext();

    AppPreferences getAppPreferences();

    WallpaperFileManager getFileManager();

    /**
     * All three setters are required; build() rejects a missing application, wallpaper files or tracker
     * module.
     */
    interface Builder {
        Builder setApplication(Application application);

        Builder setWallpaperFilesModule(WallpaperFilesModule wallpaperFilesModule);

        Builder setTrackerModule(TrackerModule trackerModule);

        AppComponent build();
    }
}
