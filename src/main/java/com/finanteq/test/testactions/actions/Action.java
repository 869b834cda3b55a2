package com.finanteq.test.testactions.actions;

import android.os.Parcelable;

/**
 * A request a screen hands to its ActionRegistry; R is the type of its result. It is Parcelable so
 * it can be kept in a ParcelableAction. The class names its resolver with
 * {@link app.screen.action.DefaultActionResolver}.
 */
public interface Action<R> extends Parcelable {
}
