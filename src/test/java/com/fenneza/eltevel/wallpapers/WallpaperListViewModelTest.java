/*
 * Sends events to WallpaperListViewModel and records its list, page-flag, favourites-empty and
 * selected-wallpaper LiveData. setUp opens the Favorites database, configures the store so the
 * "new" category holds four ids, resumes the test as LifecycleOwner and makes a fresh view model
 * for each test. Each send runs the main looper so posted values are recorded before the next
 * event.
 */
package com.fenneza.eltevel.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import app.data.config.catalog.store.WallpaperStore;
import app.favorites.FavoritesRepository;
import app.threading.UiThread;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.eltevel.core.models.Favorites;
import com.eltevel.core.models.Wallpaper;
import com.eltevel.core.models.config.AdsConfig;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WallpaperListViewModelTest implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private WallpaperListViewModel viewModel;

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Before
    public void setUp() {
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(Favorites.class).create());
        // The "new" category gets ids 11 to 14, parsed from JSON into an AdsConfig.
        WallpaperStore.INSTANCE.setConfig(new Gson().fromJson("{\"new\":\"11,12,13,14\"}", AdsConfig.class));
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        viewModel = new WallpaperListViewModel(new UiThread());
    }

    private <T> List<T> record(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        data.observe(this, values::add);
        return values;
    }

    private void send(WallpaperListViewModel.Event event) {
        viewModel.send(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reduces the recorded wallpapers to their ids so whole lists can be compared.
     */
    private static List<Integer> ids(List<Wallpaper> wallpapers) {
        List<Integer> ids = new ArrayList<>();
        for (Wallpaper w : wallpapers) ids.add(w.getId());
        return ids;
    }

    @Test
    public void categoryPagesPublishNextWallpapersAndFlagsOnlyWhenTheyChange() {
        List<List<Wallpaper>> lists = record(viewModel.getWallpapers());
        List<Boolean> previous = record(viewModel.getHasPreviousPage());
        List<Boolean> next = record(viewModel.getHasNextPage());
        List<Boolean> emptyFavorites = record(viewModel.getFavoritesEmpty());
        List<Integer> prefetched = new ArrayList<>();
        viewModel.getSelectedWallpaper().observe(this, w -> prefetched.add(w.getId()));

        // The page change before Init comes first on purpose; the expected values below show it
        // records nothing.
        send(new WallpaperListViewModel.Event.OnPageChanged(1));
        send(new WallpaperListViewModel.Event.Init(0, "new"));
        send(new WallpaperListViewModel.Event.OnPageChanged(1));
        send(new WallpaperListViewModel.Event.OnPageChanged(2));
        send(new WallpaperListViewModel.Event.OnPageChanged(3));

        assertEquals(1, lists.size());
        assertEquals(List.of(11, 12, 13, 14), ids(lists.get(0)));
        // The flags are recorded only when they change. Previous becomes true at page 1, next
        // becomes false at page 3, the last of four indexes, and page 2 adds nothing.
        assertEquals(List.of(false, true), previous);
        assertEquals(List.of(false, true, false), next);
        assertEquals(List.of(false), emptyFavorites);
        // The selected wallpaper is the one after the current page, held at the last: page 1 gives
        // 13, page 2 gives 14, and page 3 gives 14 again.
        assertEquals(List.of(13, 14, 14), prefetched);
    }

    @Test
    public void favouritesCategoryLoadsTheDatabaseAndFlagsItsEmptiness() {
        List<List<Wallpaper>> lists = record(viewModel.getWallpapers());
        List<Boolean> emptyFavorites = record(viewModel.getFavoritesEmpty());

        // "top" is not the favourites category, so empty is false. Init(-2000, "like") with no
        // rows gives true, and after adding 21 it gives false.
        send(new WallpaperListViewModel.Event.Init(0, "top"));
        send(new WallpaperListViewModel.Event.Init(-2000, "like"));
        FavoritesRepository.instance.addFavorite(new Wallpaper(21));
        try {
            send(new WallpaperListViewModel.Event.Init(-2000, "like"));
        } finally {
            // The row is removed even if send throws, because this test has no tearDown of its
            // own.
            FavoritesRepository.instance.removeFavorite(21);
        }

        assertEquals(List.of(false, true, false), emptyFavorites);
        // The last list published is read from the database and holds only the added wallpaper.
        assertEquals(List.of(21), ids(lists.get(lists.size() - 1)));
    }
}
