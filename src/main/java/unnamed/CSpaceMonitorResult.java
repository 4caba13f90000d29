package unnamed;

/** The back end's answer to a monitor report: success, or an error code and message. */
public class CSpaceMonitorResult {
    public Boolean success;
    public Long code;
    public String message;
}
