package app.presenter;

/**
 * Presentation logic a fragment may hand its menu items to.
 */
public interface Presenter {
}
