package unnamed;

import android.content.res.Resources;

/**
 * Builds the address of an image at the size a view shows it. The app's image back end serves
 * each picture at one size, so the address is the picture's own: local paths, media ids and web
 * addresses come back as given, and only the requested size is worked out (getScaledSize).
 */
public final class ImageThumbnailUrlBuilder {
    private static final ImageThumbnailUrlBuilder INSTANCE = new ImageThumbnailUrlBuilder();

    private ImageThumbnailUrlBuilder() {
    }

    public static ImageThumbnailUrlBuilder getInstance() {
        return INSTANCE;
    }

    /** The box that a thumbnail of at most that width and height is fitted into. */
    public static ImageSizeConfig.Dest getDest(int maxWidth, int maxHeight) {
        return new ImageSizeConfig.Dest(maxWidth, maxHeight);
    }

    public String buildThumbnailUrl(String url, int width, int height) {
        return url;
    }

    public String getThumbnailUrl(String url, int width, int height) {
        return buildThumbnailUrl(url, width, height);
    }

    public String buildThumbnailUrl(String url, int width, int height, boolean keepFormat) {
        return url;
    }

    public String buildUrl(String url, int width, int height) {
        return url;
    }

    public String buildUrl(String url, int width, int height, boolean keepFormat) {
        return url;
    }

    public String build(String url, int width, int height, boolean keepFormat) {
        return url;
    }

    public String buildThumbUrl(String url, int width, int height, boolean keepFormat) {
        return url;
    }

    /** The size in pixels: dp converted by the screen's density, or as given when already pixels. */
    public int getScaledSize(int size, boolean isPixels) {
        return isPixels ? size : (int) (size * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
