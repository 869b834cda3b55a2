/*
 * Bundles the services one logic unit needs, keyed by a string: context and activity lookups, a
 * state store, named state, an activity-result router, a permission-result dispatcher and an
 * ActionRegistry linked to a parent. Each service is built lazily on its first get, at most once,
 * and then reused. Named state depends on the state store, and the registry depends on a parent
 * provider given at construction. withSuffix derives a child helper with an extended key that
 * shares this helper's router and dispatcher and uses this helper's registry as its parent.
 */
package app.logic;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.finanteq.test.testactions.actions.ActionRegistry;
import com.obsavo.android.helpers.permission.PermissionHost;
import com.obsavo.android.helpers.permission.PermissionResultDispatcher;

import app.component.host.Host;
import app.screen.activity.ActivityResultRouter;
import app.screen.activity.ResultRouterHolder;
import app.state.named.NamedStateProvider;
import app.state.saver.StateSaver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class LogicHelper implements ResultRouterHolder, PermissionHost {

    /**
     * Passed to StateSaver and NamedStateProvider, and used as the prefix of every child key built
     * by withSuffix.
     */
    private final String key;

    /**
     * Invoked on every getContext call, so each call returns whatever the provider yields at that
     * moment rather than a stored value.
     */
    private final Function0<Context> contextProvider;

    /**
     * Invoked on every getActivity call; the activity is never cached here.
     */
    private final Function0<FragmentActivity> activityProvider;

    private final Host windowCaller;

    private final Function0<ActionRegistry> parentActionProvider;

    /**
     * Read only by the router factory below. If it is null, a new router is created on first use.
     */
    private final ActivityResultRouter resultRouter;
    private final PermissionResultDispatcher resultDispatcher;

    /**
     * Each Lazy wraps a factory built in the constructor. getValue runs that factory the first
     * time and returns the same object on every later call.
     */
    private final Lazy lazyStateSaver;
    private final Lazy lazyNamedState;
    private final Lazy lazyResultRouter;
    private final Lazy lazyResultDispatcher;
    private final Lazy lazyParentAction;

    @SuppressWarnings("unchecked")
    public LogicHelper(String key, Function0<? extends Context> contextProvider, Function0<? extends FragmentActivity> activityProvider, Host windowCaller, Function0<ActionRegistry> parentActionProvider, ActivityResultRouter resultRouter, PermissionResultDispatcher resultDispatcher) {
        // Only these five arguments are checked. resultRouter and resultDispatcher may be null and are then
        // replaced by new instances on first use.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(contextProvider, "contextProvider");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(windowCaller, "windowCaller");
        Intrinsics.checkNotNullParameter(parentActionProvider, "parentActionProvider");
        this.key = key;
        this.contextProvider = (Function0<Context>) contextProvider;
        this.activityProvider = (Function0<FragmentActivity>) activityProvider;
        this.windowCaller = windowCaller;
        this.parentActionProvider = parentActionProvider;
        this.resultRouter = resultRouter;
        this.resultDispatcher = resultDispatcher;
        // Logs the key of each helper as it is created, including children made by withSuffix.
        Log.d("ActionId", Intrinsics.stringPlus("Stworzenie LogicHelper:", key));
        final class StateSaverFactory extends Lambda<StateSaver> implements Function0<StateSaver> {
            StateSaverFactory() {
                super(0);
            }

            @Override
            public final StateSaver invoke() {
                return new StateSaver(LogicHelper.this.getKey());
            }
        }
        lazyStateSaver = LazyKt.lazy(new StateSaverFactory());
        final class NamedStateFactory extends Lambda<NamedStateProvider> implements Function0<NamedStateProvider> {
            NamedStateFactory() {
                super(0);
            }

            @Override
            public final NamedStateProvider invoke() {
                // This factory calls getStateSaver, so the first read of getNamedState also creates the
                // store.
                return new NamedStateProvider(LogicHelper.this.getKey(), LogicHelper.this.getStateSaver());
            }
        }
        lazyNamedState = LazyKt.lazy(new NamedStateFactory());
        final class ResultRouterFactory extends Lambda<ActivityResultRouter> implements Function0<ActivityResultRouter> {
            ResultRouterFactory() {
                super(0);
            }

            @Override
            public final ActivityResultRouter invoke() {
                // A router passed to the constructor is reused as is. Helpers built without one
                // each get their own router on first read.
                ActivityResultRouter result = LogicHelper.this.resultRouter;
                return result == null ? new ActivityResultRouter() : result;
            }
        }
        lazyResultRouter = LazyKt.lazy(new ResultRouterFactory());
        final class ResultDispatcherFactory extends Lambda<PermissionResultDispatcher> implements Function0<PermissionResultDispatcher> {
            ResultDispatcherFactory() {
                super(0);
            }

            @Override
            public final PermissionResultDispatcher invoke() {
                // Same rule as the router: a given dispatcher is kept, and otherwise a new one is
                // created on first read.
                PermissionResultDispatcher result = LogicHelper.this.resultDispatcher;
                return result == null ? new PermissionResultDispatcher() : result;
            }
        }
        lazyResultDispatcher = LazyKt.lazy(new ResultDispatcherFactory());
        final class ParentActionFactory extends Lambda<ActionRegistry> implements Function0<ActionRegistry> {
            ParentActionFactory() {
                super(0);
            }

            @Override
            public final ActionRegistry invoke() {
                // The parent provider runs only here, on the first getParentAction call. With
                // NullParentProvider it yields null, so the registry is built without a parent.
                ActionRegistry parent = LogicHelper.this.parentActionProvider.invoke();
                return new ActionRegistry(LogicHelper.this, parent);
            }
        }
        lazyParentAction = LazyKt.lazy(new ParentActionFactory());
    }

    // Bits of mask mark the optional arguments to replace with their defaults.
    public LogicHelper(String key, Function0 contextProvider, Function0 activityProvider, Host windowCaller, Function0 parentActionProvider, ActivityResultRouter resultRouter, PermissionResultDispatcher resultDispatcher, int mask, DefaultConstructorMarker marker) {
        // Bit 16 replaces the parent provider with NullParentProvider, bit 32 nulls the result
        // router and bit 64 nulls the dispatcher. For example, mask 48 keeps the given dispatcher,
        // drops the router and uses a null parent.
        this(key, contextProvider, activityProvider, windowCaller, (mask & 16) != 0 ? NullParentProvider.INSTANCE : parentActionProvider, (mask & 32) != 0 ? null : resultRouter, (mask & 64) != 0 ? null : resultDispatcher);
    }

    public final LogicHelper withSuffix(String suffix) {
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        // For key "main" and suffix "list", the child key is "main:list". Applying withSuffix
        // again on the child yields "main:list:x".
        String childKey = key + ':' + suffix;
        final class ParentActionProxy extends Lambda<ActionRegistry> implements Function0<ActionRegistry> {
            ParentActionProxy() {
                super(0);
            }

            @Override
            public final ActionRegistry invoke() {
                // The child's parent is this helper's own ActionRegistry, which is resolved only when
                // the child's parent action is first read.
                return LogicHelper.this.getParentAction();
            }
        }
        // The router and dispatcher are resolved now and handed over, so parent and child share
        // the same instances. The providers and windowCaller are passed unchanged.
        return new LogicHelper(childKey, contextProvider, activityProvider, windowCaller, new ParentActionProxy(), getResultRouter(), getResultDispatcher());
    }

    public final ActionRegistry getParentAction() {
        return (ActionRegistry) lazyParentAction.getValue();
    }

    public FragmentActivity getActivity() {
        return activityProvider.invoke();
    }

    public Context getContext() {
        return contextProvider.invoke();
    }

    public final StateSaver getStateSaver() {
        return (StateSaver) lazyStateSaver.getValue();
    }

    public final String getKey() {
        return key;
    }

    public final NamedStateProvider getNamedState() {
        return (NamedStateProvider) lazyNamedState.getValue();
    }

    @Override
    public ActivityResultRouter getResultRouter() {
        return (ActivityResultRouter) lazyResultRouter.getValue();
    }

    @Override
    public PermissionResultDispatcher getResultDispatcher() {
        return (PermissionResultDispatcher) lazyResultDispatcher.getValue();
    }
}
