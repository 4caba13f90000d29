package unnamed;

/** A signed download address and when it expires. */
public class PresignedUrl {
    public String url;
    public long expireTime;
}
