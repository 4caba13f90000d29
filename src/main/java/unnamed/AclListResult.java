package unnamed;

import java.util.List;

/** The back end's access entries of a folder or file: a code and reason, and the entries. */
public class AclListResult {
    public Long code;
    public String reason;
    public List<AclEntry> value;
}
