/*
 * Callbacks a LifecycleDispatcher sends to each listener as lifecycle events arrive.
 */
package app.ui.lifecycle;

public interface LifecycleListener {
	void onActive();
	void onInactive();
	void onDestroy();
}
