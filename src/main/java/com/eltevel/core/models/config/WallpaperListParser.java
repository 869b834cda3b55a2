/*
 * Converts comma-separated id text into Wallpaper objects, using the split and collection helpers
 * of the Kotlin standard library.
 */
package com.eltevel.core.models.config;

import com.eltevel.core.models.Wallpaper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class WallpaperListParser {

    // Turns a comma-separated list of ids into wallpapers; null or "" gives an empty list.
    public static final List<Wallpaper> parseIds(String ids) {
        List<Wallpaper> wallpapers = null;
        if (ids != null && !ids.isEmpty()) {
            // Parts are not trimmed, so "1, 2" yields " 2" and "1,2," yields an empty part; both
            // make parseInt throw NumberFormatException.
            List<String> parts = StringsKt.split(ids, new String[]{","}, false, 0);
            if (parts != null) {
                List<Wallpaper> parsed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String item : parts) {
                    parsed.add(new Wallpaper(Integer.parseInt(item)));
                }
                wallpapers = parsed;
            }
        }
        if (wallpapers == null) {
            // Empty input returns Kotlin's read-only empty list, while parsed input returns a new
            // ArrayList.
            return CollectionsKt.emptyList();
        }
        return wallpapers;
    }
}
