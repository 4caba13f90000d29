/*
 * Immutable pairing of a service id and a device id with the listener that receives device model
 * events for them.
 */
package unnamed;

public final class DeviceBeaconReceiver  {

    public DeviceBeaconReceiver(long serviceId, long deviceId, DeviceModelListener listener) {
        this.serviceId = serviceId;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    public final long serviceId;

    public final long deviceId;

    public final DeviceModelListener listener;

    /**
     * Mutable holder for the same three values, set field by field.
     */
    public final static class Builder {
        public long serviceId;

        public long deviceId;

        public DeviceModelListener listener;
    }
}
