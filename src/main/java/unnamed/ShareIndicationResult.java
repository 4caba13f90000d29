package unnamed;

/**
 * The back end's verdict on a reported share status: a code (0 is fine; 11, 12, 21, 22, 31 are
 * failures shown to the user), the wifi the device is on, and its current cast code.
 */
public class ShareIndicationResult {
    public Integer code;
    public String wifiName;
    public String castCode;
}
