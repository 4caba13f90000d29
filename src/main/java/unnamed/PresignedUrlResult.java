package unnamed;

/** A signed download address of a space file and when it expires. */
public class PresignedUrlResult {
    public String url;
    public long expireTime;
}
