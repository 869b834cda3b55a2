package app.presentation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;

import app.base.ObservableMappers;
import app.base.ViewModelBase;
import app.base.threads.PostExecutionThread;

import h.a.a.b.g_2;
import h.a.a.c.c_2;
import h.a.a.k.b_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class StateMachine<State, Event> extends ViewModelBase {

    private final PostExecutionThread postExecutionThread;
    /**
     * Incoming events; the reduce job subscribes to this stream.
     */
    private final b_2<Event> events = b_2.I();
    /**
     * Holds the latest state for every select subscription.
     */
    private final h.a.a.k.a<State> states = h.a.a.k.a.I();

    public StateMachine(
            State initialState,
            PostExecutionThread postExecutionThread
    ) {
        // Kotlin null checks: both arguments must be non-null or construction fails.
        Intrinsics.checkNotNullParameter(initialState, "initialState");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.postExecutionThread = postExecutionThread;

        // Reduces incoming events into the state stream
        final class ReduceJob extends Lambda<c_2> implements Function0<c_2> {
            ReduceJob() {
                super(0);
            }

            private static final Object reduceWith(StateMachine machine, Object s, Object e) {
                Intrinsics.checkNotNullParameter(machine, "this$0");
                Intrinsics.checkNotNullParameter(e, "e");
                Intrinsics.checkNotNullExpressionValue(s, "s");
                return machine.reduce(s, e);
            }

            @Override
            public final c_2 invoke() {
                // Reduction happens on the post-execution scheduler, one event at a time.
                g_2 events = StateMachine.this.events.z().u(postExecutionThread.getScheduler());
                State seed = initialState;
                // Folds each event into the previous state starting from initialState, so reduce
                // always gets a non-null state.
                g_2 reduced = events.x(seed, (s, e) ->
                        reduceWith(StateMachine.this, s, e));

                h.a.a.k.a stateSubject = StateMachine.this.states;

                // Each reduced state is pushed into the state subject, which feeds every select.
                c_2 disposable = reduced.C(
                        stateSubject::g);

                Intrinsics.checkNotNullExpressionValue(disposable, "events\n                .\u2026.subscribe(state::onNext)");
                return disposable;
            }
        }
        // Runs immediately in the constructor and keeps the subscription until the model is
        // cleared.
        this.addJob(new ReduceJob());
    }

    /**
     * Must return the next state; it must not return null, since it seeds the next fold.
     */
    protected abstract State reduce(State state, Event event);

    /** Send new event to stream */
    public final void send(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Events sent before subscription would be lost, but the reduce job subscribes in the
        // constructor.
        this.events.g(event);
    }

    /** Selects part from `State` */
    public final <T> LiveData<T> select(Function1<? super State, ? extends T> transformer) {
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        r liveData = new r<Object>();

        // Publishes the selected part of each state to the live data
        final class SelectJob extends Lambda<c_2> implements Function0<c_2> {
            SelectJob() {
                super(0);
            }

            /**
             * Return hash of a state
             */
            private static final Integer stateHash(Object data) {
                return data.hashCode();
            }

            private static final Integer dataHash(Object it) {
                return it.hashCode();
            }

            private static final void publish(r liveData, Object it) {
                Intrinsics.checkNotNullParameter(liveData, "$liveData");
                liveData.l(it);
            }

            @Override
            public final c_2 invoke() {
                g_2 states = StateMachine.this.states
                        .f(data -> stateHash(data));
                Intrinsics.checkNotNullExpressionValue(states, "state\n                .d\u2026data -> data.hashCode() }");

                // Null results from the transformer are dropped, and unchanged parts are filtered
                // again by hash.
                c_2 self =  ObservableMappers.mapNotNull(states, new SelectTransform(transformer))
                        .f(data -> dataHash(data))
                        .u(postExecutionThread.getScheduler())
                        .C((Object value) -> {
                            publish(liveData, value);
                        });
                Intrinsics.checkNotNullExpressionValue(self, "transformer: (State) -> \u2026e { liveData.value = it }");
                return self;
            }
        }
        addJob(new SelectJob());

        // Returned at once; it gets a value only after the first state passes through the job.
        return liveData;
    }
}
