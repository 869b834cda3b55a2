package app.wallpapers.di;

import app.device.BaseComponentHolder;
import app.di.AppComponent;
import app.di.AppPreferences;

/**
 * Reads the one AppComponent held by BaseComponentHolder, under the names the server list and the
 * ping use.
 */
public final class ComponentProvider {
    private static final ComponentProvider INSTANCE = new ComponentProvider();

    private ComponentProvider() {
    }

    public static ComponentProvider get() {
        return INSTANCE;
    }

    private AppComponent component() {
        return BaseComponentHolder.INSTANCE.getComponent(AppComponent.class);
    }

    /**
     * The component's getAppId gives the device language.
     */
    public String getLanguage() {
        return component().getAppId();
    }

    public AppPreferences getPreferences() {
        return component().getAppPreferences();
    }
}
