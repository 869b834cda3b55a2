/*
 * Runs a reducer-driven state store on a ViewModel. Events passed to send flow through a
 * serialized stream and are folded by reduce, starting from the initial state. Each resulting
 * state is pushed into a subject that replays the latest one. select derives LiveData from that
 * subject, dropping null and repeated parts. Both pipelines subscribe at once through addJob and
 * are disposed together when the ViewModel is cleared. Subclasses supply only reduce.
 */
package app.presentation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.ObservableMappers;
import app.base.ViewModelBase;
import app.threading.PostExecutionThread;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class StateMachine<State, Event> extends ViewModelBase {

    private final PostExecutionThread postExecutionThread;
    /**
     * A hot subject: events sent while nothing is subscribed, such as after clearing, are dropped.
     */
    private final PublishSubject<Event> events = PublishSubject.create();
    /**
     * Replays the latest state to each new subscriber, so a select call made later still gets the
     * current state at once.
     */
    private final BehaviorSubject<State> states = BehaviorSubject.create();

    public StateMachine(
            State initialState,
            PostExecutionThread postExecutionThread
    ) {
        Intrinsics.checkNotNullParameter(initialState, "initialState");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.postExecutionThread = postExecutionThread;

        // Reduces incoming events into the state stream
        final class ReduceJob extends Lambda<Disposable> implements Function0<Disposable> {
            ReduceJob() {
                super(0);
            }

            private static final Object reduceWith(StateMachine machine, Object state, Object event) {
                Intrinsics.checkNotNullParameter(machine, "machine");
                Intrinsics.checkNotNullParameter(event, "event");
                Intrinsics.checkNotNullExpressionValue(state, "s");
                return machine.reduce(state, event);
            }

            @Override
            public final Disposable invoke() {
                // serialize stops onNext calls from several threads from overlapping, and scan
                // then runs on the post-execution scheduler.
                Observable events = StateMachine.this.events.serialize().observeOn(postExecutionThread.getScheduler());
                // scan emits initialState first, then one state per event; for example, events a
                // then b give initial, reduce(initial, a), then reduce of that result with b.
                Observable reduced = events.scan(initialState, (state, event) ->
                        reduceWith(StateMachine.this, state, event));

                BehaviorSubject stateSubject = StateMachine.this.states;

                Disposable disposable = reduced.subscribe(
                        stateSubject::onNext);

                Intrinsics.checkNotNullExpressionValue(disposable, "events\n                .\u2026.subscribe(state::onNext)");
                return disposable;
            }
        }
        // addJob invokes the job right away, so reduction is live once the constructor returns.
        this.addJob(new ReduceJob());
    }

    /**
     * A null result makes scan fail, which ends the reduction stream.
     */
    protected abstract State reduce(State state, Event event);

    /** Send new event to stream */
    public final void send(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.events.onNext(event);
    }

    /** Selects part from `State` */
    public final <T> LiveData<T> select(Function1<? super State, ? extends T> transformer) {
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        MutableLiveData liveData = new MutableLiveData<Object>();

        // Publishes the selected part of each state to the live data
        final class SelectJob extends Lambda<Disposable> implements Function0<Disposable> {
            SelectJob() {
                super(0);
            }

            /**
             * Return hash of a state
             */
            private static final Integer stateHash(Object data) {
                return data.hashCode();
            }

            private static final Integer dataHash(Object data) {
                return data.hashCode();
            }

            private static final void publish(MutableLiveData liveData, Object value) {
                Intrinsics.checkNotNullParameter(liveData, "liveData");
                liveData.setValue(value);
            }

            @Override
            public final Disposable invoke() {
                // Consecutive states with equal hashCode are skipped, so a new state object with
                // the same hash never reaches the transformer.
                Observable states = StateMachine.this.states
                        .distinctUntilChanged(data -> stateHash(data));
                Intrinsics.checkNotNullExpressionValue(states, "state\n                .d\u2026data -> data.hashCode() }");

                // mapNotNull drops states the transformer maps to null, because Maybe.fromCallable
                // completes empty on null. The second distinctUntilChanged skips parts whose hash
                // equals the previous part's.
                Disposable disposable =  ObservableMappers.mapNotNull(states, new SelectTransform(transformer))
                        .distinctUntilChanged(data -> dataHash(data))
                        .observeOn(postExecutionThread.getScheduler())
                        .subscribe((Object value) -> {
                            // LiveData.setValue must be called on the Android main thread, so the
                            // scheduler is expected to deliver there.
                            publish(liveData, value);
                        });
                Intrinsics.checkNotNullExpressionValue(disposable, "transformer: (State) -> \u2026e { liveData.value = it }");
                return disposable;
            }
        }
        addJob(new SelectJob());

        // Returned still empty; it gets a value once the subscription delivers on the scheduler.
        return liveData;
    }
}
