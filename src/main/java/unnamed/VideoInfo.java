package unnamed;

/** A video file's length (ms) and frame size, as its metadata tells them. */
public class VideoInfo {
    public long duration;
    public int width;
    public int height;
}
