/*
 * Supplies a null parent registry, used when a LogicHelper is created with mask bit 16 set.
 */
package app.logic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullParentProvider extends Lambda implements Function0 {
    public static final NullParentProvider INSTANCE = new NullParentProvider();

    NullParentProvider() {
        super(0);
    }

    @Override
    public final Void invoke() {
        return null;
    }
}
