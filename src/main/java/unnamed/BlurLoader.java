package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blurred copies of cover pictures for list rows. A picture on this device (a file path or file
 * url) is read and blurred in the background (shrunk to an eighth and scaled back with
 * filtering); the listener is told to refresh if the cover still belongs to a row. Pictures that
 * are not on the device get no blur.
 */
public final class BlurLoader {
    /** The rows that show the covers. */
    public interface BlurLoadListener {
        boolean hasCover(String url);

        void refreshIfAlive();
    }

    /** A blurred cover. */
    public static final class BlurResult {
        public final Bitmap bitmap;

        BlurResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Map<String, BlurResult> cache = new ConcurrentHashMap<>();
    private final Set<String> pending = ConcurrentHashMap.newKeySet();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BlurLoadListener listener;

    public BlurLoader(BlurLoadListener listener) {
        this.listener = listener;
    }

    public BlurResult getBlur(String url) {
        return url == null ? null : cache.get(url);
    }

    public void requestBlur(final String url) {
        final String path = localPath(url);
        if (path == null || !pending.add(url)) {
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap source = BitmapFactory.decodeFile(path);
                pending.remove(url);
                if (source == null) {
                    return;
                }
                cache.put(url, new BlurResult(blur(source)));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && listener.hasCover(url)) {
                            listener.refreshIfAlive();
                        }
                    }
                });
            }
        });
    }

    static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / 8);
        int h = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    private static String localPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("file://")) {
            return Uri.parse(url).getPath();
        }
        return url.startsWith("/") && new File(url).exists() ? url : null;
    }
}
