package app.screen.action;

import com.finanteq.test.testactions.actions.Action;
import com.finanteq.test.testactions.actions.ActionRegistry;

import app.consumer.Sink;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sink that turns parameters into an action and runs it through the registry, if one is registered
 * under actionId.
 */
public final class ActionInvoker<A extends Action<R>, R, P> implements Sink<P> {

    private final ActionRegistry actionProvider;

    private final Function1<P, A> caller;

    private final String actionId;

    public ActionInvoker(ActionRegistry actionProvider, Function1<? super P, ? extends A> caller, String actionId) {
        Intrinsics.checkNotNullParameter(actionProvider, "actionProvider");
        Intrinsics.checkNotNullParameter(caller, "caller");
        Intrinsics.checkNotNullParameter(actionId, "actionId");
        this.actionProvider = actionProvider;
        this.caller = (Function1<P, A>) (Function1) caller;
        this.actionId = actionId;
    }

    @Override
    public void accept(P params) {
        // An unregistered id drops the call silently and creates no action.
        if (this.actionProvider.isRegistered(this.actionId)) {
            ParcelableAction<R> parcelable = new ParcelableAction<>(this.actionId, this.caller.invoke(params), true);
            // The action is stored before being resolved, so the registry holds it when resolution
            // runs.
            this.actionProvider.store(parcelable);
            this.actionProvider.resolve(parcelable.getCaller(), parcelable.getActionId()).invoke();
        }
    }

    /**
     * Returns this so a result sink can be attached inline when the invoker is built.
     */
    public final Sink<P> withResult(Sink<R> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.actionProvider.attach(this.actionId, action);
        return this;
    }
}
