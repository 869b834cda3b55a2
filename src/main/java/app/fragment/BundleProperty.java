package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A fragment property kept in the fragment's arguments under the property's name, so it survives
 * recreation. Subclasses read and write the value in the Bundle; reading gets a null Bundle when
 * the fragment has no arguments, and writing creates them.
 */
public abstract class BundleProperty<T> implements ReadWriteProperty<Fragment, T> {

    /**
     * The bundle is null when the fragment has no arguments, and read must handle that.
     */
    public abstract T read(Bundle bundle, String name);

    public abstract void write(Bundle bundle, String name, T value);

    @Override
    public T getValue(Fragment thisRef, KProperty<?> property) {
        // Keyed by the Kotlin property name, so renaming a property loses a value saved under the
        // old name.
        return read(thisRef.getArguments(), property.getName());
    }

    @Override
    public void setValue(Fragment thisRef, KProperty<?> property, T value) {
        // Writing goes through withArgs, which creates the arguments if the fragment has none.
        FragmentArgsKt.withArgs(thisRef, bundle -> {
            write(bundle, property.getName(), value);
            return Unit.INSTANCE;
        });
    }
}
