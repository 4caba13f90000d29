package unnamed;

/** The back end's answer to making a share link of a file. */
public class ShareLinkResult {
    public String success;
    public long code;
    public String message;
    public Info info;

    /** The link and its access code. */
    public static class Info {
        public String linkUrl;
        public String linkCode;
    }
}
