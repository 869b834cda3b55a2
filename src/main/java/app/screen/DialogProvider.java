/*
 * Supplier for ScreenController's lazy dialog field: the shared INSTANCE is handed to LazyKt.lazy,
 * and each invoke builds a new ComponentRegistry.
 */
package app.screen;

import app.registry.ComponentRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DialogProvider extends Lambda<ComponentRegistry> implements Function0<ComponentRegistry> {
    public static final DialogProvider INSTANCE = new DialogProvider();

    DialogProvider() {
        super(0);
    }

    @Override
    public final ComponentRegistry invoke() {
        return new ComponentRegistry();
    }
}
