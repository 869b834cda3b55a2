package com.obsavo.statemachine.base

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

// Kotlin call form of FragmentBindings.viewBinding.
fun <T : ViewBinding> Fragment.viewBinding(builder: (LayoutInflater) -> T) = FragmentBindings.viewBinding(this, builder)
