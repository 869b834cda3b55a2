/*
 * getValue keeps one binding per property instance and, on the read that inflates it, adds a
 * BindingLifecycleObserver holding this property to the activity's lifecycle. On ON_DESTROY that
 * observer posts a BindingClearer for the property instead of dropping the binding at once, so the
 * binding is still there for code that runs during the rest of the destroy dispatch. clearBinding
 * is the static way to set the cached field back to null.
 */
package com.obsavo.statemachine.base;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Inflates the binding with the activity's inflater on first read; once the activity is destroyed
 * a BindingClearer posted to the main thread drops it.
 */
public final class ActivityViewBindingProperty<T extends ViewBinding> implements ReadOnlyProperty<ComponentActivity, T> {

    private final Function1<? super LayoutInflater, ? extends T> builder;
    private T binding;

    public ActivityViewBindingProperty(Function1<? super LayoutInflater, ? extends T> builder) {
        this.builder = builder;
    }

    @Override
    public T getValue(ComponentActivity thisRef, KProperty<?> property) {
        // A read after the binding was dropped inflates a new one and adds one more observer, one
        // per inflation.
        if (binding == null) {
            binding = builder.invoke(thisRef.getLayoutInflater());
            thisRef.getLifecycle().addObserver(new BindingLifecycleObserver(this));
        }
        return binding;
    }

    public static final class BindingLifecycleObserver implements LifecycleEventObserver {

        private final ActivityViewBindingProperty<?> property;

        BindingLifecycleObserver(ActivityViewBindingProperty<?> property) {
            this.property = property;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                new Handler(Looper.getMainLooper()).post(new BindingClearer(property));
            }
        }

        public static void clearBinding(ActivityViewBindingProperty<?> property) {
            property.binding = null;
        }
    }
}
