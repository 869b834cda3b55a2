/*
 * Tests the FavoritesRepository singleton against an ActiveAndroid database set up for each test
 * on Robolectric's plain Application. Before each test the database is initialized and the
 * repository's private loadFavorites is called by reflection, which reloads its cached list from
 * the table. Calling that reload again in the middle of a test shows whether additions and
 * removals reached the table and were not only cached.
 */
package app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.eltevel.core.models.Favorites;
import com.eltevel.core.models.Wallpaper;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesRepositoryTest {

    /**
     * The shared singleton instance. Its cache outlives each test, which is why openDatabase
     * reloads it.
     */
    private FavoritesRepository repository;

    @Before
    public void openDatabase() throws Exception {
        // As WallpapersApplication.onCreate does, on this test's fresh database.
        Application app = RuntimeEnvironment.getApplication();
        // Favorites is registered as a model class so that its table exists in this database.
        ActiveAndroid.initialize(new Configuration.Builder(app).addModelClasses(Favorites.class).create());
        ActiveAndroid.initialize(app);
        repository = FavoritesRepository.instance;
        // The cache may still hold the previous test's rows, so it is reloaded from the new empty
        // table before the test runs.
        restart();
    }

    /** Reloads the cache from the table, as the repository's static block does when the app starts. */
    private void restart() throws Exception {
        // Reflection is needed because loadFavorites is private.
        Method load = FavoritesRepository.class.getDeclaredMethod("loadFavorites");
        load.setAccessible(true);
        load.invoke(repository);
    }

    @Test
    public void addedFavouritesAreListedCheckedKeptAndRemoved() throws Exception {
        assertTrue(repository.getFavorites().isEmpty());
        assertTrue(repository.addFavorite(new Wallpaper(5)));
        assertTrue(repository.addFavorite(new Wallpaper(7)));
        // Favorites are listed in the order they were added.
        assertEquals(List.of(new Wallpaper(5), new Wallpaper(7)), repository.getFavorites());
        assertTrue(repository.isFavorite(7));
        assertFalse(repository.isFavorite(6));

        // After the reload, 5 and 7 are still listed, which proves they were written to the table.
        restart();
        assertEquals(List.of(new Wallpaper(5), new Wallpaper(7)), repository.getFavorites());

        assertTrue(repository.removeFavorite(5));
        assertFalse(repository.isFavorite(5));
        restart();
        assertEquals(List.of(new Wallpaper(7)), repository.getFavorites());
    }

    @Test
    public void removingUnknownIdChangesNothingAndNegativeIdIsRefused() {
        repository.addFavorite(new Wallpaper(3));
        repository.addFavorite(new Wallpaper(-1));

        // Removing 99, which was never added, still returns true and leaves the list unchanged.
        assertTrue(repository.removeFavorite(99));
        // A negative id can be added but removeFavorite refuses it: the call returns false, and -1
        // stays listed and still counts as a favorite.
        assertFalse(repository.removeFavorite(-1));
        assertEquals(List.of(new Wallpaper(3), new Wallpaper(-1)), repository.getFavorites());
        assertTrue(repository.isFavorite(-1));
    }
}
