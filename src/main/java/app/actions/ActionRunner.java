package app.actions;

import app.consumer.Task;

/**
 * Basic implementation of action.
 * Runs the given task.
 */
public class ActionRunner implements Action {

    private final Task handler;

    public ActionRunner(Task handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Delegates every run straight to the task, with no guarding.
        handler.execute();
    }
}
