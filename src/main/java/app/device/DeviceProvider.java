/*
 * Exposes the ComponentInjector through a single getter.
 */
package app.device;

public interface DeviceProvider {

    public ComponentInjector getComponentInjector();
}
