/*
 * Gson-bound ad and server configuration whose numeric, mode and id-list values arrive as strings,
 * which the getters convert on every call. getLoadingMs and getCount turn missing or unparsable
 * text into 0, whereas getIntervalSeconds lets NumberFormatException escape. The new and top id
 * lists go through WallpaperListParser, and the three ad modes go through AdMode.fromLabel.
 * ServerConfig entries hold URL templates whose [ID] placeholder is replaced by a wallpaper id.
 */
package com.eltevel.core.models.config;

import app.ads.model.AdMode;
import com.eltevel.core.models.Wallpaper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsConfig extends ResponseBase {

    @SerializedName("reklama_full_ilosc")
    private String countText;

    @SerializedName("reklama_full_loading_ms")
    private String loadingMs;

    @SerializedName("reklama_full_pobierz")
    private String downloadAdMode;

    @SerializedName("reklama_full_opcja_pokaz")
    private String showOption;

    @SerializedName("reklama_full_opcja_przerwa_sekund")
    private String intervalSeconds;

    @SerializedName("reklama_full_share")
    private String shareAdMode;

    @SerializedName("reklama_full_ustaw")
    private String setAdMode;

    @SerializedName("new")
    private String newIds;

    @SerializedName("top")
    private String topIds;

    /**
     * Stays true when the key is absent, since Gson builds this class through its no-argument
     * constructor, which runs the initializer.
     */
    @SerializedName("guzik_pobierz")
    public boolean downloadButton = true;

    @SerializedName("default_server")
    public ServerConfig defaultServer;

    @SerializedName("serwery")
    public List<ServerConfig> servers;

    private List<Wallpaper> parseIds(String ids) {
        return WallpaperListParser.parseIds(ids);
    }

    public int getLoadingMs() {
        try {
            // Integer.parseInt rejects null as well as text such as "abc" or "1.5", and each of
            // those yields 0 here.
            return Integer.parseInt(this.loadingMs);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public int getCount() {
        try {
            return Integer.parseInt(this.countText);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Parses newIds again on every call rather than caching the result.
     */
    public List<Wallpaper> getNewWallpapers() {
        return this.parseIds(this.newIds);
    }

    public String getShowOption() {
        return this.showOption;
    }

    public Integer getIntervalSeconds() {
        // Unlike getLoadingMs, a null or non-numeric value throws NumberFormatException to the
        // caller.
        return Integer.parseInt(this.intervalSeconds);
    }

    public AdMode getDownloadAdMode() {
        return AdMode.fromLabel(this.downloadAdMode);
    }

    public AdMode getShareAdMode() {
        return AdMode.fromLabel(this.shareAdMode);
    }

    public AdMode getSetAdMode() {
        return AdMode.fromLabel(this.setAdMode);
    }

    public List<Wallpaper> getTopWallpapers() {
        return this.parseIds(topIds);
    }

    public boolean isDownloadButton() {
        return this.downloadButton;
    }

    public static class ServerConfig {

        @SerializedName("adres")
        public String address;

        @SerializedName("if_less_than")
        public int lessThanThreshold;

        @SerializedName("server_status")
        public String serverStatus;

        @SerializedName("img_share")
        public String shareImageUrl;

        @SerializedName("images_big")
        public String bigImagesUrl;

        @SerializedName("images_pobierz")
        public String downloadImageUrl;

        @SerializedName("images_set_wallpapers")
        public String setWallpaperUrl;

        /**
         * Sets only the address; every URL template stays null until assigned.
         */
        public ServerConfig(String address) {
            this.address = address;
        }

        public ServerConfig() {
        }

        /**
         * String.replace substitutes every [ID], so template "img/[ID].jpg" with id 42 becomes
         * "img/42.jpg". A template missing from the JSON is null here and the call throws
         * NullPointerException; the other three builders behave the same way.
         */
        public String downloadUrlFor(int id) {
            return this.downloadImageUrl.replace("[ID]", String.valueOf(id));
        }

        public String bigImageUrlFor(int id) {
            return this.bigImagesUrl.replace("[ID]", String.valueOf(id));
        }

        public String setUrlFor(int id) {
            return this.setWallpaperUrl.replace("[ID]", String.valueOf(id));
        }

        public String shareUrlFor(int id) {
            return this.shareImageUrl.replace("[ID]", String.valueOf(id));
        }
    }
}
