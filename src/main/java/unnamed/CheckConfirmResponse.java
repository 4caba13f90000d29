package unnamed;

/**
 * Answer of the Bluetooth attendance check confirmation: whether the check counted, and the
 * server's message when it did not.
 */
public final class CheckConfirmResponse {
    public Boolean success;
    public Boolean result;
    public String message;
}
