package unnamed;

/** Where a space file's media plays and its media type number. */
public class MediaPlayInfo {
    public String url;
    public int type;
}
