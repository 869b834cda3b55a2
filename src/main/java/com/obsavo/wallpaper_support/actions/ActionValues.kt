package com.obsavo.wallpaper_support.actions

import app.ads.model.AdMode
import app.ads.model.WallpaperAction
import java.io.File

/**
 * One wallpaper action on its way from its button to its result: the file is set once it is
 * downloaded, and the ad mode tells whether an ad comes before or after it.
 */
data class ActionValues(
    val wallpaperId: Int,
    val action: WallpaperAction,
    val file: File?,
    val adMode: AdMode
)
