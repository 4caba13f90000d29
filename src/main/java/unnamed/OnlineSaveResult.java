package unnamed;

/** Whether an online document was saved, or the back end's code and message. */
public class OnlineSaveResult {
    public boolean success;
    public long code;
    public String message;
}
