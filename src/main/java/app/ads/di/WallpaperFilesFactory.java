/*
 * Builds a wallpaper file manager on each get by taking a context from the injected provider and
 * handing it to the module. The module pairs that context with the app name it was constructed
 * with. The static proxy throws if the module returns null, and create only calls the constructor.
 */
package app.ads.di;

import android.content.Context;

import com.obsavo.wallpaper_support.files.WallpaperFileManager;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class WallpaperFilesFactory implements FactoryProvider<WallpaperFileManager> {
    private final Provider<Context> contextProvider;
    private final WallpaperFilesModule module;

    public WallpaperFilesFactory(WallpaperFilesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public WallpaperFileManager get() {
        return proxyProvideFileManager(this.module, this.contextProvider.get());
    }

    public static WallpaperFilesFactory create(WallpaperFilesModule module, Provider<Context> contextProvider) {
        return new WallpaperFilesFactory(module, contextProvider);
    }

    public static WallpaperFileManager proxyProvideFileManager(WallpaperFilesModule instance, Context context) {
        return Preconditions.checkProvidesNotNull(instance.createFileManager(context));
    }
}
