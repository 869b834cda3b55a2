/*
 * Maps a details state to the menu-visible flag of a loaded wallpaper; unlike the favourite
 * selector it gives false rather than null before anything is loaded, so this value is never null.
 */
package com.fenneza.eltevel.details;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MenuVisibleSelector extends Lambda<Boolean> implements Function1<WallpaperDetailsViewModel.DetailsState, Boolean> {
    /**
     * One stateless shared instance; the selector keeps no per-call data.
     */
    public static final MenuVisibleSelector INSTANCE = new MenuVisibleSelector();

    MenuVisibleSelector() {
        super(1);
    }

    @Override
    public final Boolean invoke(WallpaperDetailsViewModel.DetailsState state) {
        return (state instanceof WallpaperDetailsViewModel.DetailsState.Loaded) ? 
            ((WallpaperDetailsViewModel.DetailsState.Loaded)state).isMenuVisible() : false;
    }
}
