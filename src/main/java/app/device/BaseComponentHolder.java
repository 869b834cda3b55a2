/*
 * Process-wide holder for one base component object, kept in a static field that setBaseComponent
 * fills and the getters read back.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class BaseComponentHolder {

    public static final BaseComponentHolder INSTANCE = new BaseComponentHolder();
    private static Object baseComponent;

    private BaseComponentHolder() {
    }

    public final Object getBaseComponent() {
        return baseComponent;
    }

    public final <T> T getComponent(Class<T> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // The class argument is only null-checked and the cast is unchecked, so a wrong type
        // surfaces at the caller; before any set this returns null.
        return (T) baseComponent;
    }

    public final void setBaseComponent(Object baseComponent) {
        Intrinsics.checkNotNullParameter(baseComponent, "baseComponent");
        BaseComponentHolder.baseComponent = baseComponent;
    }
}
