package app.device;

/**
 * The device language and the app install's id.
 */
public interface DeviceInfo {

    public String getLanguage();

    public String getDeviceId();
}
