package app.di;

import app.device.BaseComponentHolder;

/**
 * Reads the one AppComponent that the application put into BaseComponentHolder.
 */
public final class ComponentHolder {
    private ComponentHolder() {
    }

    public static AppComponent getComponent() {
        // The application must have stored the component before this runs. The lookup is keyed by
        // class.
        return BaseComponentHolder.INSTANCE.getComponent(AppComponent.class);
    }
}
