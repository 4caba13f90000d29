package unnamed;

import java.util.List;

/** The back end's answer to a folder's access entries: a code (0 is success), its message, and the entries. */
public class AclListResultModel {
    public Long code;
    public String message;
    public List<AclEntry> aclData;
}
