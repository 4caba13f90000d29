package unnamed;

/** An online-edit answer as the app reads it. */
public class OnlineEditResult {
    public boolean success;
    public long errorCode;
    public String errorMsg;
    public String data;
}
