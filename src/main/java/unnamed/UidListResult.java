package unnamed;

import java.util.List;

/** The back end's answer to who accessed a file: success, code and message, and the members. */
public class UidListResult {
    public Boolean success;
    public Long code;
    public String message;
    public List<UidItem> users;
}
