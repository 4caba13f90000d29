package unnamed;

/**
 * The back end's answer to ending a share session: a code (200 is success) and its message.
 */
public class ShareTerminateResult {
    public Integer code;
    public String message;
}
