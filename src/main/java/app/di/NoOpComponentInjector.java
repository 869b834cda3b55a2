/*
 * ComponentInjector that leaves every LogicHelper untouched; AppModule supplies it as the
 * component's injector.
 */
package app.di;

import app.device.ComponentInjector;
import app.logic.LogicHelper;

public final class NoOpComponentInjector implements ComponentInjector {
    @Override
    public void inject(LogicHelper logicHelper) {
        // Nothing to inject.
    }
}
