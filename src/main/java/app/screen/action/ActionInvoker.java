/*
 * Sink that turns each incoming parameter into an action and runs it, but only while its action id
 * is registered. The action is wrapped in a ParcelableAction marked as needing a result. The
 * wrapper is stored in the registry, and then the runner resolved for it is invoked. withResult
 * attaches a result sink under the same id and returns this sink, so the two calls can be chained.
 */
package app.screen.action;

import com.finanteq.test.testactions.actions.Action;
import com.finanteq.test.testactions.actions.ActionRegistry;

import app.consumer.Sink;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionInvoker<A extends Action<R>, R, P> implements Sink<P> {

    private final ActionRegistry registry;

    private final Function1<P, A> actionFactory;

    private final String actionId;

    public ActionInvoker(ActionRegistry registry, Function1<? super P, ? extends A> actionFactory, String actionId) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(actionFactory, "actionFactory");
        Intrinsics.checkNotNullParameter(actionId, "actionId");
        this.registry = registry;
        // The cast through raw Function1 drops the wildcard bounds; the factory is only ever
        // called with P, and its result is used as A.
        this.actionFactory = (Function1<P, A>) (Function1) actionFactory;
        this.actionId = actionId;
    }

    @Override
    public void accept(P params) {
        // For an unregistered id the parameters are dropped and the factory is never called.
        if (this.registry.isRegistered(this.actionId)) {
            ParcelableAction<R> parcelable = new ParcelableAction<>(this.actionId, this.actionFactory.invoke(params), true);
            this.registry.store(parcelable);
            // The runner is resolved from the same action and id that were just stored, then
            // invoked right away.
            this.registry.resolve(parcelable.getAction(), parcelable.getActionId()).invoke();
        }
    }

    public final Sink<P> withResult(Sink<R> resultSink) {
        Intrinsics.checkNotNullParameter(resultSink, "resultSink");
        this.registry.attach(this.actionId, resultSink);
        return this;
    }
}
