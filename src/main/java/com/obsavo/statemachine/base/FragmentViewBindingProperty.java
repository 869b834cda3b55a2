/*
 * The observer is added to the view lifecycle that exists at the inflating read, so the first read
 * must come while the fragment has a view, since getViewLifecycleOwner throws
 * IllegalStateException otherwise. Unlike the activity property, the binding is dropped
 * synchronously inside the ON_DESTROY callback.
 */
package com.obsavo.statemachine.base;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Inflates the binding with the fragment's inflater on first read and keeps it until the
 * fragment's view is destroyed; the next view gets a new binding.
 */
public final class FragmentViewBindingProperty<T extends ViewBinding> implements ReadOnlyProperty<Fragment, T> {

    private final Function1<? super LayoutInflater, ? extends T> builder;
    private T binding;

    public FragmentViewBindingProperty(Function1<? super LayoutInflater, ? extends T> builder) {
        this.builder = builder;
    }

    @Override
    public T getValue(Fragment thisRef, KProperty<?> property) {
        if (binding == null) {
            binding = builder.invoke(thisRef.getLayoutInflater());
            thisRef.getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Tied to the view, not the fragment, so a fragment kept without a view, as on
                    // the back stack, holds no stale binding; the next read inflates again and
                    // observes the new view lifecycle.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        binding = null;
                    }
                }
            });
        }
        return binding;
    }
}
