package unnamed;

/**
 * A video that the recorder made: its file, cover picture, length and size.
 */
public class VideoRecordResult {
    public String tempVideoPath;
    public String videoPicPath;
    public long duration;
    public int width;
    public int height;
}
