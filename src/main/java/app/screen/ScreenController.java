/*
 * Base controller for a screen. It passes its key, context, activity, host and parent-action
 * suppliers to LogicHelper, and keeps the context supplier and host for its own use. Helper
 * objects sit in Kotlin lazy fields, each built by a singleton provider on first read. The window
 * helper is built instead by an inner provider that combines the result router, the current
 * context, the host and this controller's request-code counter. initialize is guarded by a flag,
 * so only its first call takes effect.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.finanteq.test.testactions.actions.ActionRegistry;
import com.obsavo.android.helpers.permission.PermissionHost;

import app.screen.activity.RequestCodeCounter;
import app.screen.activity.ResultRouterHolder;
import app.component.host.Component;
import app.component.host.ComponentFactory;
import app.component.host.Host;
import app.logic.LogicHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class ScreenController extends LogicHelper implements ResultRouterHolder, PermissionHost {

    private final Function0<Context> contextProvider;
    private final Host windowCaller;
    /**
     * Each lazy is built by its provider on the first getValue and then reused for the life of
     * this controller.
     */
    private final Lazy navigation = LazyKt.lazy(NavigationProvider.INSTANCE);
    private final Lazy dialog = LazyKt.lazy(DialogProvider.INSTANCE);
    private final Lazy resultHandler = LazyKt.lazy(ResultHandlerProvider.INSTANCE);
    private final Lazy settings = LazyKt.lazy(SettingsProvider.INSTANCE);
    private final Lazy requestCodeCounter = LazyKt.lazy(RequestCodeCounterProvider.INSTANCE);
    /**
     * Unlike the others, this provider is an inner instance, because it needs this controller's
     * router, context, host and counter.
     */
    private final Lazy windowHelper = LazyKt.lazy(new WindowHelperProvider());
    private boolean initialized;

    public ScreenController(String key, Function0<? extends Context> contextProvider,
                            Function0<? extends FragmentActivity> activityProvider, Host windowCaller,
                            Function0<ActionRegistry> parentActionProvider) {

        // The literal 96 is passed through to the superclass unchanged along with the two nulls;
        // its meaning comes from LogicHelper.
        super(key, contextProvider, activityProvider, windowCaller, parentActionProvider, null, null, 96, null);
        // These checks run only after super(...) has already received the same arguments, because
        // Java requires the super call to come first.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(contextProvider, "contextProvider");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(windowCaller, "windowCaller");
        Intrinsics.checkNotNullParameter(parentActionProvider, "parentActionProvider");

        this.contextProvider = (Function0<Context>) contextProvider;
        this.windowCaller = windowCaller;
    }

    /**
     * Static bridge that lets WindowHelperProvider reach the private counter getter; calling it
     * creates the counter if it does not exist yet.
     */
    public static final RequestCodeCounter requestCodeCounterOf(final ScreenController screenController) {
        return screenController.getRequestCodeCounter();
    }

    private RequestCodeCounter getRequestCodeCounter() {
        return (RequestCodeCounter) this.requestCodeCounter.getValue();
    }

    public final Function0<Context> getContextProvider() {
        return this.contextProvider;
    }

    public final Host getWindowCaller() {
        return this.windowCaller;
    }

    /**
     * Only the first call sets the flag; the bundle is not read here, and later calls do nothing.
     */
    public final void initialize(Bundle state) {
        if (!this.initialized) {

            this.initialized = true;
        }
    }

    private final class WindowHelperProvider extends Lambda<Component> implements Function0<Component> {

        WindowHelperProvider() {
            super(0);
        }

        @Override
        public final Component invoke() {
            // The context supplier is invoked when the window helper is first read, so the helper
            // captures whatever context it returns at that moment.
            return ComponentFactory.create(getResultRouter(), getContextProvider().invoke(),
                                                        getWindowCaller(), requestCodeCounterOf(ScreenController.this));
        }
    }
}
