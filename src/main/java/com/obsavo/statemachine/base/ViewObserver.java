/*
 * LiveData observer tied to one view. Each change hands the new value and that view to the stored
 * action, so one action can serve many views. Neither the view nor the action may be null.
 */
package com.obsavo.statemachine.base;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ViewObserver<T, V extends View> implements Observer<T> {
    private final V view;
    private final ViewAction<V, T> viewAction;

    public ViewObserver(V view, ViewAction<V, T> viewAction) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewAction, "viewAction");
        this.view = view;
        this.viewAction = viewAction;
    }

    @Override
    public void onChanged(T value) {
        viewAction.accept(value, view);
    }
}
