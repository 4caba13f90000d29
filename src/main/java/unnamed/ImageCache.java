package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The chat's pictures in memory: the pictures shown now, and a second level of the smaller ones
 * (thumbnails). The screen's {@link Holder} keeps it.
 */
public class ImageCache {
    public final Primary primaryCache = new Primary();
    public final LruCache<String, Bitmap> secondaryCache = new LruCache<>(64);

    public static class Primary {
        public final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** Where a screen keeps its cache. */
    public static class Holder {
        public ImageCache cache = new ImageCache();
    }
}
