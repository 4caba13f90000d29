package unnamed;

/**
 * The back end's answer to opening a share session: a code (200 is success), its message and the
 * share account of the device.
 */
public class LocalShareCreateResult {
    public Integer code;
    public String message;
    public int shareUid;
}
