package app.screen

import android.view.View

// Kotlin call forms of ViewUtilsKt's helpers.
fun View.hide() = ViewUtilsKt.hide(this)

/**
 * Only forwards to ViewUtilsKt.
 */
fun View.show() = ViewUtilsKt.show(this)
