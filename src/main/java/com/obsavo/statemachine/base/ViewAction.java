/*
 * Callback that applies a value to a view: value first, then view.
 */
package com.obsavo.statemachine.base;

import android.view.View;

public interface ViewAction<V extends View, PARAMETER> {
    void accept(PARAMETER value, V view);
}
