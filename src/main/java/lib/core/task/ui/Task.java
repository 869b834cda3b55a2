package lib.core.task.ui;

/**
 * Something on screen that can be shown, such as a dialog.
 */
public interface Task {
    /**
     * Shows it at once; nothing tells the caller whether it was shown.
     */
    void show();
}
