package app.screen.view.callbacks;

/**
 * Handed to onSetupScreen: tells whether the screen starts fresh and marks when it is ready.
 */
public class ScreenCallbacks {

    private boolean firstRun;
    private boolean ready;

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    /**
     * Once set, ready stays true, because nothing here clears it.
     */
    public void dispatchReady() {
        ready = true;
    }
}
