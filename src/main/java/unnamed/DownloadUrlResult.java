package unnamed;

/** The back end's signed download address of a file: a code and message, the address and when it expires. */
public class DownloadUrlResult {
    public Long code;
    public String message;
    public String url;
    public long expireTime;
}
