package unnamed;

/** Picture sizes, in pixels, that lists ask the image server for. */
public final class ImageSizes {

    /** A logo or avatar in a list row. */
    public static final int THUMBNAIL_SIZE = 120;

    private ImageSizes() {
    }
}
