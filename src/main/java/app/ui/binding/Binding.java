package app.ui.binding;

/**
 * View binding state of a fragment: whether it is created for the first time, and whether its
 * views are prepared and started.
 */
public class Binding {

    private boolean firstCreation;
    private boolean prepared;
    private boolean started;

    public void setFirstCreation(boolean firstCreation) {
        this.firstCreation = firstCreation;
    }

    /**
     * Nothing here clears prepared or started once they are set.
     */
    public void prepare() {
        prepared = true;
    }

    public void start() {
        started = true;
    }
}
