/*
 * Lifecycle listener whose start and stop callbacks do nothing, and which supplies its
 * AtomicInteger field as its value.
 */
package app.counter;

import app.state.saver.ValueSupplier;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicCounter implements Listener, ValueSupplier<AtomicInteger> {

    private AtomicInteger counter;
    @Override
    public void onStart() {
        ;
    }

    @Override
    public void onStop() {
        ;
    }

    @Override
    public AtomicInteger value() {
        return counter;
    }
}
