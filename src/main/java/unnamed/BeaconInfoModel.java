package unnamed;

/**
 * One attendance beacon of the user's corps, as the back end's device list gives it: the corp,
 * the device's uid, its id and service id as the beacon broadcasts them, its name, whether the user
 * administers it, the distance within which it counts (0 or less: any), and whether a check at it
 * asks for the user's face.
 */
public final class BeaconInfoModel {
    public String corpId;
    public long deviceUid;
    public long devId;
    public int devServiceId;
    public String deviceName;
    public boolean isAtmAdmin;
    public int distance;
    public boolean needCheckFace;
}
