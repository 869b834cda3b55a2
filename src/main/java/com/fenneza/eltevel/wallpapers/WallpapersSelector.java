/*
 * Kotlin one-argument function that extracts the wallpaper list from a state for the view model's
 * wallpapers LiveData.
 */
package com.fenneza.eltevel.wallpapers;

import com.eltevel.core.models.Wallpaper;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class WallpapersSelector extends Lambda<List<Wallpaper>> implements Function1<WallpaperListViewModel.State, List<Wallpaper>> {
    public static final WallpapersSelector INSTANCE = new WallpapersSelector();

    WallpapersSelector() {
        super(1);
    }

    @Nullable
    @Override
    public final List<Wallpaper> invoke(@NotNull WallpaperListViewModel.State state) {
        List<Wallpaper> wallpapers;
        // A Ready state yields its own list object, not a copy; Idle yields null, marking that
        // nothing has been loaded yet.
        if (state instanceof WallpaperListViewModel.State.Ready) {
            wallpapers = ((WallpaperListViewModel.State.Ready)state).getWallpapers();
        } else {
            wallpapers = null;
        }

        return wallpapers;

    }
}
