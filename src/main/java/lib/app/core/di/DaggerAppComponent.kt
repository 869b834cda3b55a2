package lib.app.core.di

import app.config.AppConfig
import app.device.BaseComponentHolder
import app.di.AppComponent

/**
 * The one AppComponent held by BaseComponentHolder, read under the names the wallpaper page uses.
 */
fun getDaggerAppComponent(): PageComponent = PageComponent

object PageComponent {
    fun appComponent(): PageComponent = this

    fun wallpaperMax(): PageComponent = this

    /**
     * The full-size image of the wallpaper on the current server.
     */
    fun getWallpaperMax(id: Int): String =
        BaseComponentHolder.INSTANCE.getComponent(AppComponent::class.java).appPreferences.server.bigImageUrlFor(id)

    /**
     * Whether the loaded config shows the download button.
     */
    val isDownloadEnabled: Boolean
        get() = AppConfig.downloadButton
}
