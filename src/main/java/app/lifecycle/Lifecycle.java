/*
 * Lifecycle event kinds; BaseFragment dispatches several of them to its broadcaster.
 */
package app.lifecycle;

public enum Lifecycle {
    ON_ATTACH {},
    ON_CREATE {},
    ON_START {},
    ON_RESUME {},
    ON_PAUSE {},
    ON_SAVE_STATE_INSTANCE {},
    ON_STOP {},
    ON_DESTROY {},
    ON_DETACH {},
    ON_RESTART {}
}
