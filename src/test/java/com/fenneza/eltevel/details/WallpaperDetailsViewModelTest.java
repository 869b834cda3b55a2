/*
 * Sends DetailsEvents to WallpaperDetailsViewModel and records every value its LiveData emit. The
 * test acts as its own LifecycleOwner and is resumed before each test, so the observers are
 * active. Each send runs the main looper, so updates posted there are recorded before the next
 * step or assertion. Favourites go to a per-test ActiveAndroid database through
 * FavoritesRepository, and tearDown removes ID so a stored favourite does not carry over to the
 * next test.
 */
package com.fenneza.eltevel.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import app.favorites.FavoritesRepository;
import app.threading.UiThread;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.eltevel.core.models.Favorites;
import com.eltevel.core.models.Wallpaper;
import com.eltevel.texture.R;
import com.fenneza.eltevel.details.WallpaperDetailsViewModel.DetailsEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WallpaperDetailsViewModelTest implements LifecycleOwner {
    private static final int ID = 31;
    /**
     * The owner is moved to RESUMED in setUp; LiveData delivers values only to observers whose
     * owner is at least started.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Before
    public void setUp() {
        // The Favorites table has to exist before the view model reads or writes favourites.
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(Favorites.class).create());
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() {
        FavoritesRepository.instance.removeFavorite(ID);
    }

    /**
     * The returned list keeps filling as values arrive, so it has to be made before the events are
     * sent to catch every value in order.
     */
    private <T> List<T> record(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        data.observe(this, values::add);
        return values;
    }

    private static void send(WallpaperDetailsViewModel viewModel, DetailsEvent event) {
        viewModel.send(event);
        // Without idling, values posted to the main thread would not yet be in the recorded lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteToggleWritesOnlyChangesAndToastsEach() {
        WallpaperDetailsViewModel viewModel = new WallpaperDetailsViewModel(new UiThread(), ID);
        List<Boolean> favourite = record(viewModel.getFavourite());
        List<Integer> toasts = record(viewModel.getToast());

        // A favourite change before the wallpaper is loaded writes nothing. The second true after
        // the load is a repeat, so it adds no toast: the three toasts are added, removed and added
        // again.
        send(viewModel, new DetailsEvent.FavouriteChanged(true));
        assertFalse(FavoritesRepository.instance.isFavorite(ID));
        send(viewModel, new DetailsEvent.LoadEvent(new Wallpaper(ID)));
        send(viewModel, new DetailsEvent.FavouriteChanged(true));
        send(viewModel, new DetailsEvent.FavouriteChanged(true));
        assertTrue(FavoritesRepository.instance.isFavorite(ID));
        send(viewModel, new DetailsEvent.FavouriteChanged(false));
        assertFalse(FavoritesRepository.instance.isFavorite(ID));
        send(viewModel, new DetailsEvent.FavouriteChanged(true));

        // Only the load publishes the favourite flag (false then); toggles after it write storage
        // and toast but emit no new value here.
        assertEquals(List.of(false), favourite);
        assertEquals(List.of(R.string.toast_added_to_favorites, R.string.toast_removed_from_favorites,
                R.string.toast_added_to_favorites), toasts);

        // A page opened later reads the stored favourite.
        WallpaperDetailsViewModel reopened = new WallpaperDetailsViewModel(new UiThread(), ID);
        List<Boolean> reopenedFavourite = record(reopened.getFavourite());
        send(reopened, new DetailsEvent.LoadEvent(new Wallpaper(ID)));
        // The last toggle stored true, so a fresh view model reads true on load; tearDown clears
        // it afterwards.
        assertEquals(List.of(true), reopenedFavourite);
    }

    @Test
    public void menuIsHiddenUntilLoadedShownOrHiddenByMenuEventAndHiddenAgainOnLoad() {
        WallpaperDetailsViewModel viewModel = new WallpaperDetailsViewModel(new UiThread(), ID);
        List<Boolean> menuVisible = record(viewModel.getMenuVisible());

        send(viewModel, new DetailsEvent.MenuStateChanged(false));
        send(viewModel, new DetailsEvent.LoadEvent(new Wallpaper(ID)));
        send(viewModel, new DetailsEvent.MenuStateChanged(false));
        send(viewModel, new DetailsEvent.MenuStateChanged(true));
        send(viewModel, new DetailsEvent.MenuStateChanged(false));
        send(viewModel, new DetailsEvent.LoadEvent(new Wallpaper(ID)));

        // Read one value per change: hidden before loading, then shown, hidden and shown again by
        // the three menu events after the load, and hidden by the second load.
        assertEquals(List.of(false, true, false, true, false), menuVisible);
    }
}
