/*
 * Single shared Listener, reached through getInstance, whose start and stop callbacks do nothing.
 */
package app.counter;

public class NoOpListener implements Listener {

    private static final NoOpListener INSTANCE = new NoOpListener();

    public static NoOpListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onStart() {
        ;
    }

    @Override
    public void onStop() {
        ;
    }
}
