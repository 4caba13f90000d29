package unnamed;

import android.media.MediaFormat;

/**
 * Reads optional keys of a MediaFormat.
 */
public final class MediaFormats {
    private MediaFormats() {
    }

    /** The key's integer value, or defaultValue when the format lacks the key. */
    public static int getIntOrDefault(MediaFormat format, String key, int defaultValue) {
        return format.containsKey(key) ? format.getInteger(key) : defaultValue;
    }
}
