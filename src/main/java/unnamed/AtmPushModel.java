package unnamed;

/**
 * A pushed attendance-machine check: the machine user, the beacon (device, service, major, minor),
 * the duty, the check time, when it expires (ms) and how long to broadcast it.
 */
public final class AtmPushModel {
    public Integer atmUserId;
    public Long deviceId;
    public Integer serviceId;
    public Integer major;
    public Integer minor;
    public Integer duty;
    public Long checkTime;
    public Long expireTime;
    public Integer duration;
}
