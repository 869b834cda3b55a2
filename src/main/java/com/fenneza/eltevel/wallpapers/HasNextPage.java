/*
 * Kotlin one-argument function that reports whether a wallpaper list state has a page after the
 * current one; the view model passes it to select to build a boolean LiveData.
 */
package com.fenneza.eltevel.wallpapers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class HasNextPage extends Lambda<Boolean> implements Function1<WallpaperListViewModel.State, Boolean> {
    public static final HasNextPage INSTANCE = new HasNextPage();

    HasNextPage() {
        super(1);
    }

    @Override
    public final Boolean invoke(@NotNull WallpaperListViewModel.State state) {
        // Idle gives false; with 5 wallpapers, pages 0 to 3 give true and page 4, the last, gives
        // false.
        return state instanceof WallpaperListViewModel.State.Ready && ((WallpaperListViewModel.State.Ready)state).getCurrentPage() < ((WallpaperListViewModel.State.Ready)state).getWallpapers().size() - 1;
    }
}
