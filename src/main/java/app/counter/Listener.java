/*
 * Callback contract with one start and one stop notification.
 */
package app.counter;

public interface Listener {

    void onStart();
    void onStop();
}
