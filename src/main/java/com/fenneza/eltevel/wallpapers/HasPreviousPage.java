/*
 * Kotlin one-argument function that reports whether a wallpaper list state has a page before the
 * current one; the view model turns it into LiveData through select.
 */
package com.fenneza.eltevel.wallpapers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class HasPreviousPage extends Lambda<Boolean> implements Function1<WallpaperListViewModel.State, Boolean> {
    public static final HasPreviousPage INSTANCE = new HasPreviousPage();

    HasPreviousPage() {
        super(1);
    }

    @Override
    public final Boolean invoke(@NotNull WallpaperListViewModel.State state) {
        // Idle gives false, as does page 0 of a Ready state.
        return state instanceof WallpaperListViewModel.State.Ready && ((WallpaperListViewModel.State.Ready)state).getCurrentPage() > 0;
    }
}
