/*
 * Classifies a media id or URL by its lower-cased extension, ignoring any query string, and
 * returns one of the four TYPE_ constants.
 */
package unnamed;

import java.util.Locale;

/**
 * The kind of media that a media id or URL names, from its file extension.
 */
public final class MediaTypeUtil {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_VIDEO = 3;

    private MediaTypeUtil() {
    }

    public static int getMediaType(String mediaId) {
        if (mediaId == null) {
            return TYPE_UNKNOWN;
        }
        // The English locale keeps case folding the same whatever the device language; "A.JPG?x=1"
        // becomes "a.jpg" and gives TYPE_IMAGE.
        String name = mediaId.toLowerCase(Locale.ENGLISH);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // GIF is tested on its own, so it reports TYPE_GIF rather than TYPE_IMAGE.
        if (name.endsWith(".gif")) {
            return TYPE_GIF;
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
            return TYPE_IMAGE;
        }
        if (name.endsWith(".mp4") || name.endsWith(".mov")) {
            return TYPE_VIDEO;
        }
        return TYPE_UNKNOWN;
    }
}
