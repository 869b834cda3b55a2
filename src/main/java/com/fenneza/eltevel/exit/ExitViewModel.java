/*
 * Holds the counter store for the exit screen behind a state machine that has one state, Idle, and
 * no usable events. reduce hands back whatever state it receives, so the state stays Idle for the
 * model's whole life.
 */
package com.fenneza.eltevel.exit;

import app.threading.PostExecutionThread;
import app.presentation.StateMachine;
import app.state.counter.CounterStore;

public final class ExitViewModel extends StateMachine<ExitViewModel.ExitState, ExitViewModel.ExitEvent> {
    private final CounterStore exitCounter;

    public ExitViewModel(CounterStore exitCounter, PostExecutionThread postExecutionThread) {
        super(ExitState.Idle.INSTANCE, postExecutionThread);
        this.exitCounter = exitCounter;
    }

    public final CounterStore getExitCounter() {
        return this.exitCounter;
    }

    // No event changes the state
    @Override
    protected ExitState reduce(ExitState state, ExitEvent event) {
        return state;
    }

    /**
     * With a private constructor and no nested subclass, no ExitEvent can be created, so reduce
     * never receives a real event.
     */
    public abstract static class ExitEvent {
        private ExitEvent() {}
    }

    public abstract static class ExitState {
        private ExitState() {}

        public static final class Idle extends ExitState {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super();
            }
        }
    }
}
