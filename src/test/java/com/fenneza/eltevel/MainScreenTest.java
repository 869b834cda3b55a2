package com.fenneza.eltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import app.config.AppConfig;

import com.eltevel.texture.R;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen as the splash opens it once the config comes from the content server stand-in:
 * categories, paging, the page dialog, favourites, the side menu and the exit panels.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer();
        AppConfig.baseUrl = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static NewMainActivity open() throws Exception {
        // The repository's cache is static and outlives each test's database.
        for (com.eltevel.core.models.Wallpaper w : app.favorites.FavoritesRepository.instance.getFavorites()) {
            app.favorites.FavoritesRepository.instance.removeFavorite(w.getId());
        }
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next[0]).setup().get();
        await(() -> pages(main) > 0);
        return main;
    }

    private static ViewPager2 pager(NewMainActivity main) {
        return main.findViewById(R.id.pager);
    }

    private static int pages(NewMainActivity main) {
        ViewPager2 pager = pager(main);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    private static String category(NewMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getTag();
    }

    /** The shown page's view, once its fragment has one. */
    private static View page(NewMainActivity main) {
        ViewPager2 pager = pager(main);
        ObservedFragmentAdapter adapter = (ObservedFragmentAdapter) pager.getAdapter();
        return adapter.getAdapter().getItem(pager.getCurrentItem()).getView();
    }

    private static String label(NewMainActivity main) {
        View page = page(main);
        return page == null ? null : ((TextView) page.findViewById(R.id.elementIndex)).getText().toString();
    }

    private static void click(NewMainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(NewMainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void categoriesSwapThePagerAndFavouritesListTheLikedWallpapers() throws Exception {
        NewMainActivity main = open();
        assertEquals("new", category(main));
        assertEquals(8, pages(main));

        click(main, R.id.btn_best);
        await(() -> "top".equals(category(main)) && pages(main) == 6);

        click(main, R.id.btn_favourite);
        await(() -> "like".equals(category(main)) && visibility(main, R.id.no_favorite_message) == View.VISIBLE);
        assertEquals(0, pages(main));

        // The close toggle opens the page's action buttons; the heart likes the wallpaper.
        click(main, R.id.btn_new);
        await(() -> "new".equals(category(main)) && label(main) != null);
        View page = page(main);
        page.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tglFavorite).getVisibility());
        page.findViewById(R.id.tglFavorite).performClick();
        await(() -> ((android.widget.ToggleButton) page.findViewById(R.id.tglFavorite)).isChecked());

        click(main, R.id.btn_favourite);
        await(() -> "like".equals(category(main)) && pages(main) == 1);
        assertEquals(View.GONE, visibility(main, R.id.no_favorite_message));
    }

    @Test
    public void nextAndPreviousMoveThePagerWithItsLabel() throws Exception {
        NewMainActivity main = open();
        await(() -> "1/8".equals(label(main)));
        assertEquals(View.GONE, visibility(main, R.id.btn_previous));

        click(main, R.id.btn_next);
        await(() -> "2/8".equals(label(main)));
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals(View.VISIBLE, visibility(main, R.id.btn_previous));

        click(main, R.id.btn_previous);
        await(() -> "1/8".equals(label(main)));
        assertEquals(0, pager(main).getCurrentItem());
    }

    private static void goToPage(NewMainActivity main, String text) {
        page(main).findViewById(R.id.elementIndex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etb_page)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageDialogMovesThePagerAndIgnoresANonNumber() throws Exception {
        NewMainActivity main = open();
        await(() -> label(main) != null);

        goToPage(main, "5");
        await(() -> "5/8".equals(label(main)));
        assertEquals(4, pager(main).getCurrentItem());

        goToPage(main, "five");
        goToPage(main, "");
        assertEquals(4, pager(main).getCurrentItem());
    }

    @Test
    public void menuButtonHidesAndShowsTheCategoryButtons() throws Exception {
        NewMainActivity main = open();
        int[] siblings = {R.id.btn_new, R.id.btn_best, R.id.btn_favourite};
        for (int id : siblings) {
            assertEquals(View.GONE, visibility(main, id));
        }
        click(main, R.id.btn_show_menu);
        for (int id : siblings) {
            assertEquals(View.VISIBLE, visibility(main, id));
        }
        click(main, R.id.btn_show_menu);
        for (int id : siblings) {
            assertEquals(View.GONE, visibility(main, id));
        }
        assertEquals(View.VISIBLE, visibility(main, R.id.btn_show_menu));
    }

    @Test
    public void backShowsTheRatePanelThenTheSuggestionsAndBackAgainCloses() throws Exception {
        NewMainActivity main = open();
        await(() -> ReflectionHelpers.getField(main, "servers") != null);

        main.onBackPressed();
        assertEquals(View.VISIBLE, visibility(main, R.id.exit_view_container_with_rate));
        assertFalse(main.isFinishing());
        click(main, R.id.previewDismissArea);
        assertEquals(View.GONE, visibility(main, R.id.exit_view_container_with_rate));

        main.onBackPressed();
        assertEquals(View.VISIBLE, visibility(main, R.id.exit_view_container_with_suggestion));
        assertFalse(main.isFinishing());
        for (int id : new int[]{R.id.firstImage, R.id.secondImage, R.id.thirdImage}) {
            assertEquals(View.VISIBLE, visibility(main, id));
        }
        String image = ((com.facebook.drawee.view.SimpleDraweeView) main.findViewById(R.id.firstImage)).getController().toString();
        assertTrue(image, image.contains(AppConfig.baseUrl + "suggestions/10.png"));

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
