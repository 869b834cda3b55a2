/*
 * Kotlin one-argument function that reports whether a Ready state shows an empty favorites list,
 * and returns null for any other state, so the derived LiveData holds true, false or null.
 */
package com.fenneza.eltevel.wallpapers;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class IsEmptyFavorites extends Lambda<Boolean> implements Function1<WallpaperListViewModel.State, Boolean> {
    public static final IsEmptyFavorites INSTANCE = new IsEmptyFavorites();

    IsEmptyFavorites() {
        super(1);
    }

    @Nullable
    @Override
    public final Boolean invoke(@NotNull WallpaperListViewModel.State state) {
        Boolean result;
        if (state instanceof WallpaperListViewModel.State.Ready) {
            boolean isEmpty;
            compute: {
                // Only category -2000, the favorites, can report empty; any other category gives
                // false even with an empty list.
                if (((WallpaperListViewModel.State.Ready)state).getCategoryId() == -2000) {
                    Collection favorites = ((WallpaperListViewModel.State.Ready)state).getWallpapers();
                    // A null list and an empty list both count as empty.
                    if (favorites == null || favorites.isEmpty()) {
                        isEmpty = true;
                        break compute;
                    }
                }

                // Reached for non-favorites categories and for favorites that hold at least one
                // wallpaper.
                isEmpty = false;
            }

            result = isEmpty;

        } else {
            result = null;

        }

        return result;
    }
}
