package com.appbase.core.di

import app.device.BaseComponentHolder
import app.di.AppComponent
import app.di.AppPreferences

/**
 * The one AppComponent held by BaseComponentHolder, read under the names the category pager uses.
 */
fun getDaggerAppComponent(): PagerComponent = PagerComponent

object PagerComponent {
    val fileManager: PagerComponent
        get() = this

    val dataUriRepository: PagerComponent
        get() = this

    private val preferences: AppPreferences
        get() = BaseComponentHolder.INSTANCE.getComponent(AppComponent::class.java).appPreferences

    /**
     * The full-size image of the wallpaper on the current server.
     */
    fun getWallpaperMax(id: Int): String = preferences.server.bigImageUrlFor(id)

    /**
     * The log of the last server ping.
     */
    fun getLogs(): String? = preferences.logs
}
