/*
 * Connects LiveData streams to views and plain callbacks, always observing with the binder's
 * lifecycle owner, so delivery follows that owner's lifecycle and stops once it is destroyed.
 * Implementations supply lifecycleOwner and bindView. BinderHelper holds static versions that
 * check their arguments and register the observers.
 */
package app.base;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.obsavo.statemachine.base.ViewAction;
import com.obsavo.statemachine.base.ViewObserver;
import com.obsavo.statemachine.base.VisibilityActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds `LiveData` to views and observers on the owner's lifecycle.
 */
public interface LiveDataBinder {

    /** Return lifecycle owner */
    LifecycleOwner lifecycleOwner();

    /** Bind rendering function with default behaviour. */
    <T, V extends View> void bindView(LiveData<T> observable, V view, ViewAction<V, T> viewApply);

    final class BinderHelper {

        public static <T, V extends View> void bindView(LiveDataBinder binder, LiveData<T> observable, V view, ViewAction<V, T> viewApply) {
            Intrinsics.checkNotNullParameter(binder, "binder");
            Intrinsics.checkNotNullParameter(observable, "observable");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(viewApply, "viewApply");
            // Each call adds a new observer instance, so binding the same view twice renders it
            // twice per change.
            observable.observe(binder.lifecycleOwner(), new ViewObserver<>(view, viewApply));
        }

        /** Start observing with the given observer */
        public static <T> void observeWith(LiveDataBinder binder, LiveData<T> observable, Function1<? super T, Unit> action) {
            Intrinsics.checkNotNullParameter(binder, "binder");
            Intrinsics.checkNotNullParameter(observable, "observable");
            Intrinsics.checkNotNullParameter(action, "action");
            // The lambda forwards each value, null included, to the action.
            observable.observe(binder.lifecycleOwner(), value -> invokeObserver(action, value));
        }

        /**
         * observeWith routes through here, so the action is null-checked again on every delivery.
         */
        private static final void invokeObserver(Function1 action, Object value) {
            Intrinsics.checkNotNullParameter(action, "action");
            action.invoke(value);
        }

        /** Bind view visibility to the boolean values. */
        public static <V extends View> void bindDefault(LiveDataBinder binder, LiveData<Boolean> observable, V view) {
            Intrinsics.checkNotNullParameter(binder, "binder");
            Intrinsics.checkNotNullParameter(observable, "observable");
            Intrinsics.checkNotNullParameter(view, "view");
            // Goes through the binder's own bindView, so an implementation's override decides how
            // the visibility action is applied.
            binder.bindView(observable, view, VisibilityActions.visibilityAction());
        }

    }
}
