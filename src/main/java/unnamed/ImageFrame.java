package unnamed;

/**
 * data starts null; format, position, size and rotation stay 0 until set. left and top place a
 * cut-out (such as a face) inside the picture it came from.
 */
public final class ImageFrame {
    public byte[] data = null;
    public int format;
    public int height;
    public int left;
    public int top;
    public int rotation;
    public int width;
}
