/*
 * Keeps the saved favourite wallpapers in a process-wide in-memory list that mirrors the Favorites
 * table. The list is read from the database when the class initializes and again after every add
 * or remove. Each change is broadcast with the wallpaper ID and whether it was added, and
 * getFavorites and isFavorite read only the cached list.
 */
package app.favorites;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.eltevel.core.models.Favorites;
import com.eltevel.core.models.Wallpaper;

import app.wallpaper.data.events.FavoriteBroadcaster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FavoritesRepository {

    @Nullable
    private static List<Favorites> cachedFavorites;
    public static final FavoritesRepository instance = new FavoritesRepository();

    private FavoritesRepository() {
    }

    private final void loadFavorites() {
        cachedFavorites = new Select().from(Favorites.class).execute();
    }

    private final void notifyFavoriteChanged(int favoriteId, boolean isAdded) {
        new FavoriteBroadcaster().broadcast(favoriteId, isAdded);
    }

    public final boolean addFavorite(@NonNull Wallpaper wallpaper) {
        Favorites favorites = new Favorites();
        favorites.setFavoriteId(wallpaper.getId());
        favorites.save();
        // The cache is reloaded before broadcasting, so anything that reacts by querying this
        // repository sees the new row. No duplicate check is made here, and the method returns
        // true in every case.
        loadFavorites();
        notifyFavoriteChanged(wallpaper.getId(), true);
        return true;
    }

    @NonNull
    public final List<Wallpaper> getFavorites() {
        List<Favorites> favoritesList = cachedFavorites;
        List<Wallpaper> list = null;
        if (favoritesList != null) {
            ArrayList<Wallpaper> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favoritesList, 10));
            for (Favorites favorites : favoritesList) {
                destination.add(favorites.asItem());
            }
            list = destination;
        }
        if (list == null) {
            // When the cache is null, the caller gets an empty list instead of null.
            return CollectionsKt.emptyList();
        }
        return list;
    }

    public final boolean isFavorite(int wallpaperId) {
        Favorites element = null;
        List<Favorites> list = cachedFavorites;
        if (list != null) {
            // This is a linear scan of the cache comparing favoriteId; the result is false if the
            // cache is null or no entry matches.
            Iterator<Favorites> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    element = null;
                    break;
                }
                element = iterator.next();
                if (element.getFavoriteId() == wallpaperId) {
                    break;
                }
            }
        }
        return !(element == null);
    }

    public final boolean removeFavorite(int wallpaperId) {
        // Negative IDs return false with no broadcast. Any other ID returns true even if no row
        // matched the delete.
        if (wallpaperId < 0) {
            return false;
        }
        new Delete().from(Favorites.class).where("mId = ?", Integer.valueOf(wallpaperId)).execute();
        loadFavorites();
        notifyFavoriteChanged(wallpaperId, false);
        return true;
    }

    static {
        // Static initializers run in textual order, so instance is already assigned here; moving
        // this block above that field would call loadFavorites on null.
        instance.loadFavorites();
    }
}
