package com.finanteq.test.testactions.actions;

import app.consumer.Sink;
import app.logic.LogicHelper;
import app.screen.action.DefaultActionResolver;
import app.screen.action.ParcelableAction;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One screen's actions: result sinks attached under action ids, the actions waiting for a result,
 * and the resolver run for each action. Its parent is the registry of the enclosing screen.
 */
public class ActionRegistry {

    private final LogicHelper screen;
    private final ActionRegistry parent;
    /**
     * Keyed by action id. A second attach under the same id replaces the earlier sink.
     */
    private final Map<String, Sink<?>> results = new HashMap<>();
    /**
     * Entries leave only through deliver, when a result arrives.
     */
    private final Map<String, ParcelableAction<?>> pending = new HashMap<>();

    public ActionRegistry(LogicHelper screen, ActionRegistry parent) {
        this.screen = screen;
        this.parent = parent;
    }

    public boolean isRegistered(String actionId) {
        // Only attached sinks count; a stored pending action does not.
        return results.containsKey(actionId);
    }

    public <R> void attach(String actionId, Sink<R> result) {
        results.put(actionId, result);
    }

    public <R> void store(ParcelableAction<R> action) {
        pending.put(action.getActionId(), action);
    }

    /**
     * Builds the resolver the action's class names; the returned function runs it, and its result
     * goes to the sink attached under actionId.
     */
    @SuppressWarnings("unchecked")
    public <R> Function0<Unit> resolve(Action<R> action, String actionId) {
        // Every Action class must carry DefaultActionResolver naming a resolver with a no-argument
        // constructor. Otherwise the lines below fail.
        DefaultActionResolver named = action.getClass().getAnnotation(DefaultActionResolver.class);
        final SimpleActionResolver<Action<R>, R> resolver;
        try {
            resolver = (SimpleActionResolver<Action<R>, R>) named.defaultResolver().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflective failures surface unchecked, since a missing resolver is a setup error.
            throw new IllegalStateException(e);
        }
        // The resolver is built now but runs only when the returned function is invoked.
        return () -> {
            resolver.resolve(screen, action, result -> deliver(actionId, result));
            return Unit.INSTANCE;
        };
    }

    @SuppressWarnings("unchecked")
    private <R> void deliver(String actionId, R result) {
        // The pending entry is dropped even when no sink is attached; the result is then
        // discarded.
        pending.remove(actionId);
        Sink<R> sink = (Sink<R>) results.get(actionId);
        if (sink != null) {
            sink.accept(result);
        }
    }
}
