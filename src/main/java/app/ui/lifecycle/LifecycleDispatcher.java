/*
 * Turns resume, pause and destroy events from a registrar into calls on every registered listener.
 * After a destroy, the listeners are removed.
 */
package app.ui.lifecycle;

import app.conditions.Conditions;
import app.lifecycle.Lifecycle;
import app.observers.Registrar;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {
	public List<LifecycleListener> listeners = new ArrayList<>();

	/**
	 * Each registration matches exactly one event, so other lifecycle values never reach dispatch.
	 */
	public LifecycleDispatcher(Registrar<Lifecycle> registrar) {
		registrar.register(Conditions.equalTo(Lifecycle.ON_RESUME), this::onResume);
		registrar.register(Conditions.equalTo(Lifecycle.ON_PAUSE), this::onPause);
		registrar.register(Conditions.equalTo(Lifecycle.ON_DESTROY), this::onDestroy);
	}

	private void onResume(Lifecycle lifecycle) {
		dispatch(lifecycle);
	}

	private void onPause(Lifecycle lifecycle) {
		dispatch(lifecycle);
	}

	/**
	 * Clearing after dispatch means a listener hears onDestroy only once, and nothing after that
	 * unless it is added again.
	 */
	private void onDestroy(Lifecycle lifecycle) {
		dispatch(lifecycle);
		clear();
	}

	/**
	 * ON_RESUME calls onActive. ON_PAUSE and ON_DESTROY both call onInactive, and ON_DESTROY then
	 * also calls onDestroy on the same listener.
	 */
	private void dispatch(Lifecycle lifecycle) {
		boolean isShown = lifecycle == Lifecycle.ON_RESUME;
		boolean isDestroyed = lifecycle == Lifecycle.ON_DESTROY;

		for (LifecycleListener listener : listeners) {
			if (isShown) {
				listener.onActive();
			} else {
				listener.onInactive();
			}
			if (isDestroyed) {
				listener.onDestroy();
			}
		}
	}

	void clear() {
		listeners.clear();
	}
}
