/*
 * Tests EqualityCondition's null handling, and that ConditionalBroadcaster passes each dispatched
 * value only to the observers whose registered condition matches it, in dispatch order.
 */
package app.observers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.conditions.EqualityCondition;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ConditionalBroadcasterTest {

    @Test
    public void equalityConditionHandlesNulls() {
        // null matches only null, and a value matches only an equal value. Neither side may be
        // assumed non-null.
        assertTrue(new EqualityCondition<String>(null).matches(null));
        assertFalse(new EqualityCondition<String>(null).matches("a"));
        assertFalse(new EqualityCondition<>("a").matches(null));
        assertTrue(new EqualityCondition<>("a").matches("a"));
    }

    @Test
    public void dispatchReachesOnlyObserversWhoseConditionMatches() {
        ConditionalBroadcaster<String> broadcaster = new ConditionalBroadcaster<>();
        List<String> started = new ArrayList<>();
        List<String> all = new ArrayList<>();
        // This condition matches only "start", so "stop" never reaches the started list.
        broadcaster.register(new EqualityCondition<>("start"), started::add);
        // This condition accepts every value, so the all list gets both dispatches in order.
        broadcaster.register(value -> true, all::add);
        broadcaster.dispatch("start");
        broadcaster.dispatch("stop");
        assertEquals(List.of("start"), started);
        assertEquals(List.of("start", "stop"), all);
    }
}
