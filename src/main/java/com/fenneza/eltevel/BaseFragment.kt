package com.fenneza.eltevel

import androidx.fragment.app.Fragment
import app.base.DisposableOwner
import app.base.LiveDataBinder
import h.a.a.c.a

abstract class BaseFragment : Fragment(), LiveDataBinder, DisposableOwner {

    /**
     * Owned disposables are cleared in A0 before the superclass runs it.
     */
    override val disposables = a()

    override fun A0() {
        disposables.e()
        super.A0()
    }

    /**
     * Binds LiveData to the view lifecycle, not the fragment's own.
     */
    override fun lifecycleOwner() = viewLifecycleOwner

}
