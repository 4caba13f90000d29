package unnamed;

/** The back end's answer to switching a group's file sync: success, or a code and reason. */
public class SyncStatusResult {
    public Boolean success;
    public Long code;
    public String reason;
}
