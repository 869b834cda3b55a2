package app.screen.menu;

/**
 * Handles a screen's options menu items.
 */
public interface MenuHandler {
}
