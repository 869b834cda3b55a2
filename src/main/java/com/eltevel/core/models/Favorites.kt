package com.eltevel.core.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * Model used to keep track of favourites items
 */
@Table(name = "Favorite")
class Favorites : Model() {

    companion object

    /**
     * Stored under column mId; the Kotlin property name differs.
     */
    @Column(name = "mId")
    var favoriteId: Int = 0

    /**
     * Builds a Wallpaper carrying only the id; other fields keep their defaults.
     */
    fun asItem(): Wallpaper {
        return Wallpaper(favoriteId)
    }
}
