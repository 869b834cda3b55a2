package app.actions;

/**
 * Something that happens. This means always `returns nothing`.
 *
 * Mainly used for side effects.
 */
public interface Action {

    /**
     * Run action.
     */
    void run();

}
