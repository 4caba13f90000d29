package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/** Loads a picture kept on this device (a file path or file: url) and hands the bitmap on; nothing for one it can't read. */
public final class BitmapLoader {

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private BitmapLoader() {
    }

    public static void load(String path, Callback callback) {
        if (path == null || callback == null) {
            return;
        }
        String file = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
