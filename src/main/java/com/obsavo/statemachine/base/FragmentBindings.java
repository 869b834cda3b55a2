/*
 * Creates a read-only property delegate that produces a fragment's view binding by passing a
 * LayoutInflater to the given builder. The fragment and the builder must both be non-null, or the
 * call throws.
 */
package com.obsavo.statemachine.base;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;

public final class FragmentBindings {
    public static final <T extends ViewBinding> ReadOnlyProperty<Fragment, T> viewBinding(Fragment fragment, Function1<? super LayoutInflater, ? extends T> builder) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(builder, "builder");
        return new FragmentViewBindingProperty<>(builder);
    }
}
