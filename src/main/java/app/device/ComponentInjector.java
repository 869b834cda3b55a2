package app.device;

import app.controller.ComponentController;

/**
 * Injects dependencies into the given controller.
 */
public interface ComponentInjector {

    void inject(ComponentController controller);
}
