package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app's in-memory pictures: decoded bitmaps by key and reusable bitmaps; emptied when memory runs low. */
public final class ImageMemoryCache {
    public final Map<String, Bitmap> memoryCache = new ConcurrentHashMap<>();
    public final Map<String, Bitmap> bitmapPool = new ConcurrentHashMap<>();

    private ImageMemoryCache() {
    }

    public static final class Holder {
        private static final ImageMemoryCache INSTANCE = new ImageMemoryCache();

        public static ImageMemoryCache getInstance() {
            return INSTANCE;
        }
    }
}
