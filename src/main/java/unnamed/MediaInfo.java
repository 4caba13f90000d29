package unnamed;

/** A space picture's or video's media details. */
public class MediaInfo {
    public long duration;
    public String picUrl;
    public int picWidth;
    public int picHeight;
    public String picAuthUrl;
    public String picAuthCode;
    public long picSize;
    public int rotation;
}
