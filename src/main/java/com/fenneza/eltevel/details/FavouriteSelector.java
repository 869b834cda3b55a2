/*
 * Maps a details state to whether its wallpaper is in the shared FavoritesRepository, as the
 * selector the details view model passes to select; the repository is asked again on every call,
 * so the answer is never cached.
 */
package com.fenneza.eltevel.details;

import app.favorites.FavoritesRepository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FavouriteSelector extends Lambda<Boolean> implements Function1<WallpaperDetailsViewModel.DetailsState, Boolean> {
    public static final FavouriteSelector INSTANCE = new FavouriteSelector();

    FavouriteSelector() {
        // Arity 1, matching the single state argument of invoke.
        super(1);
    }

    // Null until a wallpaper is loaded
    @Override
    public final Boolean invoke(WallpaperDetailsViewModel.DetailsState state) {
        return (state instanceof WallpaperDetailsViewModel.DetailsState.Loaded) ? 
            Boolean.valueOf(FavoritesRepository.instance.isFavorite(((WallpaperDetailsViewModel.DetailsState.Loaded)state).getWallpaper().getId())) : null;
    }
}
