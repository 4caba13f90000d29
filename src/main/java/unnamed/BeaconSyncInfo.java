package unnamed;

/**
 * The beacon identity and server time that a check answer asks the phone to broadcast, and for
 * how many seconds.
 */
public final class BeaconSyncInfo {
    public Integer major;
    public Integer minor;
    public Long deviceId;
    public Integer serviceId;
    public Long timestamp;
    public Integer duration;
}
