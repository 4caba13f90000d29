package unnamed;

/**
 * One device of a device group, with its cast code.
 */
public class DeviceWrapper {
    public DeviceIdlModel deviceModel;
    public String castCode;
}
