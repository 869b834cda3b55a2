/*
 * Holds actions in insertion order and runs every one of them, in that order, on runAll. Tasks are
 * wrapped in ActionRunner first.
 */
package app.ui.actions;

import app.actions.Action;
import app.actions.ActionRunner;
import app.consumer.Task;

import java.util.ArrayList;
import java.util.List;

public class ActionQueue {

	private boolean enabled;

	List<Action> actions = new ArrayList<>();

	public void enqueue(Action action) {
		actions.add(action);
	}

	public void addAction(Task task) {
		enqueue(new ActionRunner(task));
	}

	public void clear() {
		actions.clear();
	}

	/**
	 * Running does not empty the queue. Actions stay and run again on the next runAll until clear
	 * is called.
	 */
	public void runAll() {
		for (Action action : actions) {
			action.run();
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
