package unnamed;

/** The back end's answer to adding members to a folder's access list: a code (0 success) and its message. */
public class AclMemberAddResultModel {
    public Long code;
    public String message;
}
