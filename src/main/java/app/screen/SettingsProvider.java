/*
 * Supplier for ScreenController's lazy settings field: the shared INSTANCE is handed to
 * LazyKt.lazy, and each invoke builds a new StringList.
 */
package app.screen;

import app.collections.StringList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SettingsProvider extends Lambda<StringList> implements Function0<StringList> {
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    SettingsProvider() {
        super(0);
    }

    @Override
    public final StringList invoke() {
        return new StringList();
    }
}
