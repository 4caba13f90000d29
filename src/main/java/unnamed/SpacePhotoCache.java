package unnamed;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The photos of a space folder that the photo browser pages through, kept under a key while it is open. */
public final class SpacePhotoCache {
    public static final Map<String, List<PhotoObject>> cachedPhotos = new ConcurrentHashMap<String, List<PhotoObject>>();

    private SpacePhotoCache() {
    }
}
