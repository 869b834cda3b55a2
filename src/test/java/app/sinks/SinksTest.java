/*
 * Tests the small consumer combinators. It wires a permission status map through Sinks.mapped,
 * SinkMappings.fanOut and ConditionalConsumer into a DualSink built by Sinks.combine, whose push
 * side reports granted and whose accept side reports denied. It also checks that a
 * ConditionalConsumer without orElse drops unmatched values, and that ActionQueue runs bound
 * actions in order each time runAll is called.
 */
package app.sinks;

import static org.junit.Assert.assertEquals;

import app.consumer.ActionsKt;
import app.consumer.ConditionalConsumer;
import app.consumer.SinkMappings;
import app.holders.ValueHolder;
import app.ui.actions.ActionQueue;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class SinksTest {

    /** The permission flow's wiring: statuses -> denied names -> granted (push) or denied (accept). */
    @Test
    public void statusMapReachesGrantedOrDeniedSide() {
        List<String> outcomes = new ArrayList<>();
        DualSink<Void, List<String>> callback =
                Sinks.combine(v -> outcomes.add("granted"), denied -> outcomes.add("denied " + denied));
        ConditionalConsumer<List<String>> check = ConditionalConsumer.<List<String>>of(List::isEmpty)
                .ifTrue(empty -> callback.push(null))
                .orElse(callback::accept);
        ValueHolder<List<String>> holder = new ValueHolder<>();
        // Each pushed map becomes the list of names whose value is false, in the map's order. That
        // list goes both to the holder and to the check.
        RequestSink<Map<String, Boolean>> statuses = Sinks.mapped(
                SinkMappings.fanOut(SinkMappings.fromMutable(holder), check),
                map -> {
                    List<String> denied = new ArrayList<>();
                    map.forEach((name, granted) -> { if (!granted) denied.add(name); });
                    return denied;
                });

        Map<String, Boolean> map = new LinkedHashMap<>();
        map.put("camera", true);
        // Only "camera", and it is granted, so the denied list is empty and the check calls
        // push(null), which records "granted".
        statuses.push(map);
        map.put("storage", false);
        // The same map now also holds "storage" as false, so the denied list is ["storage"]. That
        // list goes to accept and is recorded as "denied [storage]".
        statuses.push(map);

        assertEquals(List.of("granted", "denied [storage]"), outcomes);
        assertEquals(List.of("storage"), holder.getValue());
    }

    @Test
    public void conditionalConsumerDropsUnmatchedWithoutElse() {
        List<Integer> seen = new ArrayList<>();
        // No orElse is given, so odd values are dropped: 1 is lost and only 2 is seen.
        ConditionalConsumer<Integer> even = ConditionalConsumer.<Integer>of(i -> i % 2 == 0).ifTrue(seen::add);
        even.accept(1);
        even.accept(2);
        assertEquals(List.of(2), seen);
    }

    /** WallpaperSetDispatcher's bound result task and the action queue built on tasks. */
    @Test
    public void boundTasksPassTheirValueAndQueueRunsInOrderEachTime() {
        List<String> seen = new ArrayList<>();
        ActionQueue queue = new ActionQueue();
        // bindActionValue fixes the value "a". The asAction consumer gets null when run, which
        // String.valueOf records as "null".
        queue.addAction(ActionsKt.bindActionValue(seen::add, "a"));
        queue.addAction(ActionsKt.asAction((String s) -> seen.add(String.valueOf(s))));
        queue.runAll();
        // A second runAll repeats both actions in the same order, so running does not empty the
        // queue.
        queue.runAll();
        assertEquals(List.of("a", "null", "a", "null"), seen);
    }
}
