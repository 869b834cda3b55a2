/*
 * Tests that LifecycleDispatcher, given a ConditionalBroadcaster of lifecycle events, turns screen
 * events into its listeners' onActive, onInactive and onDestroy calls, and that nothing reaches
 * them after ON_DESTROY.
 */
package app.ui.lifecycle;

import static org.junit.Assert.assertEquals;

import app.lifecycle.Lifecycle;
import app.observers.ConditionalBroadcaster;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LifecycleDispatcherTest {

    @Test
    public void resumePauseDestroyReachListenersThenDestroyClearsThem() {
        ConditionalBroadcaster<Lifecycle> screen = new ConditionalBroadcaster<>();
        LifecycleDispatcher dispatcher = new LifecycleDispatcher(screen);
        List<String> calls = new ArrayList<>();
        dispatcher.listeners.add(new LifecycleListener() {
            @Override public void onActive() { calls.add("active"); }
            @Override public void onInactive() { calls.add("inactive"); }
            @Override public void onDestroy() { calls.add("destroy"); }
        });

        // ON_CREATE produces no call. ON_RESUME gives active. ON_STOP and ON_PAUSE each give
        // inactive. ON_DESTROY gives destroy, and the final ON_RESUME produces nothing.
        for (Lifecycle event : new Lifecycle[]{Lifecycle.ON_CREATE, Lifecycle.ON_RESUME, Lifecycle.ON_STOP,
                Lifecycle.ON_PAUSE, Lifecycle.ON_DESTROY, Lifecycle.ON_RESUME}) {
            screen.dispatch(event);
        }

        assertEquals(List.of("active", "inactive", "inactive", "destroy"), calls);
    }
}
