package unnamed;

/** A change of an online document's editors as the app reads it. */
public class OnlineEditorResult {
    public boolean success;
    public long errorCode;
    public String errorMsg;
}
