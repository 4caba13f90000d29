package unnamed;

/**
 * The device facts that a sign-in or verification request carries for the server's security
 * checks.
 */
public class SecureModel {
    public String deviceId;
    public String secondaryDeviceId;
    public String secureDeviceId;
    public String deviceModel;
    public String osVersion;
    public String language;
    /** Where the request starts: "login", "reg", "findpassword", ... */
    public String loginScene;
    public String entrance;
}
