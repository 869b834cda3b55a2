/*
 * Declares one method that takes a LogicHelper to inject into.
 */
package app.device;

import app.logic.LogicHelper;

public interface ComponentInjector {

    void inject(LogicHelper controller);
}
