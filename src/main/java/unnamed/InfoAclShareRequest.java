package unnamed;

/** Asks what a share link points at. */
public class InfoAclShareRequest {
    public String shareLink;
    public String password;
}
