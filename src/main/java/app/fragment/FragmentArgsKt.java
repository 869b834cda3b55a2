/*
 * Property delegates that keep fragment arguments in a Bundle under a name, for Parcelable,
 * Serializable and String values. It also offers a wrapper that makes reads non-null and a helper
 * that makes sure a fragment has an arguments bundle before filling it. Each type supplies its
 * read and write hooks as an anonymous ArgDelegate subclass.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class FragmentArgsKt {

    // wraps a delegate so that reading a null value fails
    public static final <T> ReadWriteProperty<Fragment, T> wrapNonNull(Fragment fragment, ReadWriteProperty<? super Fragment, T> delegate) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new ReadWriteProperty<Fragment, T>() {
            @Override
            public T getValue(Fragment thisRef, KProperty<?> property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                T value = delegate.getValue(thisRef, property);
                // Null from the inner delegate, e.g. an argument that was never written, throws
                // here instead of reaching the caller.
                Intrinsics.checkNotNull(value);
                return value;
            }

            @Override
            public void setValue(Fragment thisRef, KProperty<?> property, T value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Writes pass straight through, so null can still be stored and will only fail on
                // the next read.
                delegate.setValue(thisRef, property, value);
            }
        };
    }

    /**
     * Builds a delegate for one property; the fragment receiver is only null-checked and not
     * stored.
     */
    public static final <T extends Parcelable> ReadWriteProperty<Fragment, T> parcelableArg(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return new ArgDelegate<T>() {
            @Override
            public T read(Bundle bundle, String name) {
                Intrinsics.checkNotNullParameter(name, "name");
                // A missing bundle reads as null rather than throwing, and a missing key also
                // yields null.
                return bundle == null ? null : bundle.getParcelable(name);
            }

            @Override
            public void write(Bundle bundle, String name, T parcelable) {
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                Intrinsics.checkNotNullParameter(name, "name");
                // Needs a non-null bundle and name but accepts a null value.
                bundle.putParcelable(name, parcelable);
            }
        };
    }

    public static final <T extends Serializable> ReadWriteProperty<Fragment, T> serializableArg(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return new ArgDelegate<T>() {
            @Override
            public T read(Bundle bundle, String name) {
                Intrinsics.checkNotNullParameter(name, "name");
                // The cast is unchecked, so a stored Serializable of another type is only caught
                // where the caller uses it.
                return bundle == null ? null : (T) bundle.getSerializable(name);
            }

            @Override
            public void write(Bundle bundle, String name, T serializable) {
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                Intrinsics.checkNotNullParameter(name, "name");
                bundle.putSerializable(name, serializable);
            }
        };
    }

    public static final ReadWriteProperty<Fragment, String> stringArg(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return new ArgDelegate<String>() {
            @Override
            public String read(Bundle bundle, String name) {
                Intrinsics.checkNotNullParameter(name, "name");
                // Same null rules as the other readers: a missing bundle or key gives null.
                return bundle == null ? null : bundle.getString(name);
            }

            @Override
            public void write(Bundle bundle, String name, String value) {
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                Intrinsics.checkNotNullParameter(name, "name");
                bundle.putString(name, value);
            }
        };
    }

    // creates the arguments bundle when missing and lets the caller fill it
    public static final <T extends Fragment> T withArgs(T fragment, Function1<? super Bundle, Unit> argSetup) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(argSetup, "argSetup");
        // An existing bundle is kept, so earlier arguments survive and argSetup adds to or
        // overwrites them.
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }

        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        Intrinsics.checkNotNullExpressionValue(arguments, "this.arguments!!");
        argSetup.invoke(arguments);
        // Returns the same fragment so the call can be chained onto construction, e.g.
        // withArgs(new F(), setup).
        return fragment;
    }
}
