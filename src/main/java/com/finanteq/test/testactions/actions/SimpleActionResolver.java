package com.finanteq.test.testactions.actions;

import app.consumer.Sink;
import app.logic.LogicHelper;

/**
 * Carries out one kind of action for a screen and gives its result to the sink. The registry builds
 * it through its no-argument constructor from the action's DefaultActionResolver.
 */
public abstract class SimpleActionResolver<A extends Action<R>, R> {

    /**
     * Runs on the given screen and reports through the sink rather than a return value.
     */
    public abstract void resolve(LogicHelper screen, A action, Sink<R> result);
}
