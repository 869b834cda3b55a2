/*
 * Gson-bound pair of strings read from the JSON keys "img" and "adres".
 */
package com.eltevel.core.models.config;

import com.google.gson.annotations.SerializedName;

public class ImageUrls {
    @SerializedName("img")
    public String imageUrl;
    @SerializedName("adres")
    public String addressUrl;
}
