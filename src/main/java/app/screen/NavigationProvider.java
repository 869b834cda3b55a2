/*
 * Supplier for ScreenController's lazy navigation field: the shared INSTANCE is handed to
 * LazyKt.lazy, and each invoke builds a new LegacyRegistry.
 */
package app.screen;

import app.log.LegacyRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NavigationProvider extends Lambda<LegacyRegistry> implements Function0<LegacyRegistry> {
    public static final NavigationProvider INSTANCE = new NavigationProvider();

    NavigationProvider() {
        super(0);
    }

    @Override
    public final LegacyRegistry invoke() {
        return new LegacyRegistry();
    }
}
