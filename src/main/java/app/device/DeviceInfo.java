package app.device;

/**
 * Identifiers for the app install and the device.
 */
public interface DeviceInfo {

    public String getAppId();

    public String getDeviceId();
}
