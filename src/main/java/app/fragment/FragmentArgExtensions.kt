/*
 * Each extension passes its receiver fragment as the first argument to the FragmentArgsKt function
 * of the same name and returns that result unchanged.
 */
package app.fragment

import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty

// Kotlin call forms of FragmentArgsKt's delegates.
fun <T> Fragment.wrapNonNull(delegate: ReadWriteProperty<in Fragment, T>) = FragmentArgsKt.wrapNonNull(this, delegate)

/**
 * T is passed on explicitly.
 */
fun <T : Parcelable> Fragment.parcelableArg() = FragmentArgsKt.parcelableArg<T>(this)

fun <T : Serializable> Fragment.serializableArg() = FragmentArgsKt.serializableArg<T>(this)

fun Fragment.stringArg() = FragmentArgsKt.stringArg(this)
