package unnamed;

/** The back end's answer to what a folder's share links allow: a code (0 success), its message, and the rights. */
public class LinkShareAclResult {
    public Long code;
    public String message;
    public Boolean shareEnabled;
    public Boolean downloadEnabled;
    public Boolean passwordRequired;
}
