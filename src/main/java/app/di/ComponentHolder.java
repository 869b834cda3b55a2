package app.di;

import app.device.BaseComponentHolder;

/**
 * Reads the one AppComponent that the application put into BaseComponentHolder.
 */
final class ComponentHolder {
    private ComponentHolder() {
    }

    static AppComponent getComponent() {
        return BaseComponentHolder.INSTANCE.getComponent(AppComponent.class);
    }
}
