package unnamed;

/** The server's facts about an org's device. */
public class DeviceInfoResult {
}
