/*
 * Checks how AdsConfig, parsed by Gson, turns raw JSON strings into typed values: a
 * comma-separated id list becomes Wallpaper objects, ad-mode labels become AdMode values, an
 * unparsable number becomes zero, and a server's image template gets the id filled in. Each test
 * parses the shared JSON on its own, so no state passes between tests.
 */
package com.eltevel.core.models.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.model.AdMode;
import com.eltevel.core.models.Wallpaper;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AdsConfigTest {
    /**
     * Every value is a string. "x" is not a number, the two labels differ in case, and there is
     * neither a "top" key nor a key for the set action, so those getters hit their fallbacks.
     */
    private static final String JSON = "{\"new\":\"5,7,9\",\"reklama_full_pobierz\":\"PRZED\","
            + "\"reklama_full_share\":\"po\",\"reklama_full_loading_ms\":\"x\","
            + "\"serwery\":[{\"adres\":\"http://h/\",\"images_big\":\"http://h/big/[ID].png\"}]}";

    @Test
    public void parsesTheCommaSeparatedIdLists() {
        AdsConfig config = new Gson().fromJson(JSON, AdsConfig.class);
        List<Integer> ids = new ArrayList<>();
        for (Wallpaper w : config.getNewWallpapers()) {
            ids.add(w.getId());
        }
        assertEquals(List.of(5, 7, 9), ids);
        assertTrue(config.getTopWallpapers().isEmpty());
        // An empty "top" string also yields no wallpapers rather than failing to parse.
        assertTrue(new Gson().fromJson("{\"top\":\"\"}", AdsConfig.class).getTopWallpapers().isEmpty());
    }

    @Test
    public void readsAdModeLabelsIgnoringCaseAndFallsBackToNone() {
        AdsConfig config = new Gson().fromJson(JSON, AdsConfig.class);
        assertEquals(AdMode.BEFORE, config.getDownloadAdMode());
        assertEquals(AdMode.AFTER, config.getShareAdMode());
        assertEquals(AdMode.NONE, config.getSetAdMode());
        assertEquals(AdMode.BOTH, AdMode.fromLabel("przed_i_po"));
    }

    @Test
    public void badNumbersGiveZeroAndServerTemplatesTakeTheId() {
        AdsConfig config = new Gson().fromJson(JSON, AdsConfig.class);
        assertEquals(0, config.getLoadingMs());
        assertTrue(config.isDownloadButton());
        assertEquals("http://h/big/42.png", config.servers.get(0).bigImageUrlFor(42));
    }
}
