/*
 * A Fragment base that lets subclasses bind LiveData to views through LiveDataBinder's helpers and
 * ties Rx subscriptions to the fragment's life.
 */
package com.fenneza.eltevel

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.base.DisposableOwner
import app.base.LiveDataBinder
import com.obsavo.statemachine.base.ViewAction
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), LiveDataBinder, DisposableOwner {

    /**
     * Owned disposables are cleared in onDestroy before the superclass runs it.
     */
    private val disposables = CompositeDisposable()

    override fun getDisposables() = disposables

    /**
     * Unlike clear, dispose leaves the container unusable: anything added after onDestroy is
     * disposed at once.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Bindings are scoped to the view lifecycle, so they must be made while the view exists;
     * viewLifecycleOwner throws otherwise.
     */
    override fun lifecycleOwner() = viewLifecycleOwner

    override fun <T, V : View> bindView(observable: LiveData<T>, view: V, viewApply: ViewAction<V, T>) =
        LiveDataBinder.BinderHelper.bindView(this, observable, view, viewApply)

    fun <V : View> bindView(observable: LiveData<Boolean>, view: V) =
        LiveDataBinder.BinderHelper.bindDefault(this, observable, view)

    fun <T> observe(observable: LiveData<T>, action: (T) -> Unit) =
        LiveDataBinder.BinderHelper.observeWith(this, observable, action)
}
