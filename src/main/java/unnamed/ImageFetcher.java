package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads the images of the AR content: downloads an image off the main thread and sets it as the
 * holder's drawable on the main thread. A failed download leaves the holder empty.
 */
public class ImageFetcher {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /** onLoaded (may be null) runs once the drawable is set. */
    public void load(final String url, final DrawableHolder holder, final Runnable onLoaded) {
        if (url == null || holder == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    byte[] data = ArConfigRequest.download(url);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e) {
                    ArLog.e("load image " + url + " failed: " + e);
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.drawable = new BitmapDrawable(context.getResources(), bitmap);
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }
                });
            }
        }, "ar-image").start();
    }
}
