package unnamed;

/**
 * data starts null; format, size and rotation stay 0 until set.
 */
public final class ImageFrame {
    public byte[] data = null;
    public int format;
    public int height;
    public int rotation;
    public int width;
}
