/*
 * Loads a local image file into an ImageView on a background thread, shrinking it to fit a memory
 * budget, a 2048-pixel cap and the screen size. load derives the budget from current runtime
 * memory, cancels the task started by the previous call, which is held in a static field shared by
 * every instance, and then starts a new BitmapLoadTask. The task first reads only the image bounds
 * and computes an aspect-preserving target size. It then reopens the file, decodes with a
 * power-of-two sample size and scales exactly if the result is still too large. On the main thread
 * the bitmap is set on the view and the listener is notified.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.doraemon.DoraemonSwitch;
import com.pnf.dex2jar9;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 *
 * 简单图片加载器
 */
public final class LocalImageLoader {
    /**
     * Static, so the running task is tracked across all instances, and each load call replaces it.
     */
    private static BitmapLoadTask loadTask;

    private LocalImageLoader() {}

    /**
     * Creates a new instance on every call; only loadTask is shared between instances.
     */
    public static synchronized LocalImageLoader getInstance() {
        LocalImageLoader imageLoader = new LocalImageLoader();
        return imageLoader;
    }

    /**
     * Budget in KB, written by load and read by the decoding task when it compares the budget with
     * the file size.
     */
    int memoryBudget;
    int targetWidth;
    int targetHeight;

    final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public final void load(String imageUrl, ImageView imageView, LoadListener listener) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        synchronized (this) {
            long total = Runtime.getRuntime().maxMemory();
            long usedMemory = Runtime.getRuntime().totalMemory();
            long free = Runtime.getRuntime().freeMemory();
            // Estimate of the remaining heap in bytes; dividing by 1024 and then 12 gives the
            // budget, e.g. 120 MB left gives 122880 KB and a budget of 10240.
            long rest = total - usedMemory + free;
            memoryBudget = (int) (rest / 1024 / 12);
            // A cancelled AsyncTask skips onPostExecute, so an older request cannot overwrite the
            // image of a newer one.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new BitmapLoadTask(imageUrl, imageView, listener);
            // The params array is empty; doInBackground ignores its arguments.
            loadTask.execute(new String[0]);
        }
    }

    /**
     * 在后台解码本地图片文件，完成后显示
     */
    public final class BitmapLoadTask extends AsyncTask {
        /**
         * Weak reference so a pending task does not keep the view alive; if the view is collected
         * before completion, nothing is shown.
         */
        private WeakReference<ImageView> imageViewRef;

        /**
         * Keyed weakly by the same view, so the listener goes away together with it.
         */
        private WeakHashMap<ImageView, LoadListener> listeners = new WeakHashMap<ImageView, LocalImageLoader.LoadListener>();

        private String imageUrl;

        public BitmapLoadTask(String url, ImageView imageView, LoadListener listener) {
            imageUrl = url;
            imageViewRef = new WeakReference<ImageView>(imageView);
            listeners.put(imageView, listener);
        }

        @Override
        protected final void onPreExecute() {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                listeners.get(imageView);
            }
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return decodeBitmap();
        }

        /**
         * Runs on the main thread; result is null when decoding failed or threw, which clears the
         * view's image.
         */
        @Override
        protected final void onPostExecute(Object result) {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            Bitmap bitmap = (Bitmap) result;
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                LoadListener listener = listeners.get(imageView);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }

        /**
         * Two-pass decode: bounds first without allocating pixels, then the real decode at the
         * computed size.
         */
        private Bitmap decodeBitmap() {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            Bitmap bitmap = null;
            try {
                InputStream imageStream = openStream(imageUrl);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = bitmapConfig;
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeStream(imageStream, null, options);

                int actualWidth = options.outWidth;
                int actualHeight = options.outHeight;

                // The file size is read from the path itself, so imageUrl must be a local file
                // path.
                File file = new java.io.File(imageUrl);
                // check bound
                int imageSize = (int) (file.length() / 1024);

                // Both sides shrink by budget/size: a 20480 KB file with budget 10240 gives r =
                // 0.5, so 4000×3000 becomes 2000×1500.
                if (imageSize > memoryBudget) {
                    float r = (memoryBudget * 1.0f) / imageSize;
                    targetWidth = (int) (actualWidth * r);
                    targetHeight = (int) (actualHeight * r);
                } else {
                    targetWidth = actualWidth;
                    targetHeight = actualHeight;
                }

                if (targetWidth >= 2048) {
                    targetWidth = 2048;
                }
                if (targetHeight >= 2048) {
                    targetHeight = 2048;
                }

                int pageShortEdge = 1080;
                int pageLongEdge = 1920;

                // Requires ResourceUtils.context to be set before any load.
                WindowManager wm = (WindowManager) ResourceUtils.context.getSystemService(Context.WINDOW_SERVICE);

                if (wm != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    pageShortEdge = metrics.widthPixels;
                    pageLongEdge = metrics.heightPixels;
                }

                // Width is capped by the screen width and height by the screen height, whatever
                // the image orientation.
                if (targetWidth >= pageShortEdge) {
                    targetWidth = pageShortEdge;
                }

                if (targetHeight >= pageLongEdge) {
                    targetHeight = pageLongEdge;
                }

                // Swapping the argument order reuses one method for both sides; limits of
                // 1080×1920 and a 4000×3000 image give 1080×810.
                int calculatedWidth = calculateTargetSize(targetWidth, targetHeight, actualWidth, actualHeight);
                int calculatedHeight = calculateTargetSize(targetHeight, targetWidth, actualHeight, actualWidth);

                options.inJustDecodeBounds = false;

                // The bounds pass has consumed the stream, so it is closed and opened again before
                // the real decode.
                imageStream.close();
                imageStream = openStream(imageUrl);

                options.inSampleSize = calculateSampleSize(actualWidth, actualHeight, calculatedWidth, calculatedHeight);

                Bitmap srcBitmap = BitmapFactory.decodeStream(imageStream, null, options);

                // inSampleSize only reduces by powers of two, so the decoded bitmap can still
                // exceed the target and is scaled to it exactly; the larger source is recycled
                // unless DoraemonSwitch forbids it.
                if (srcBitmap != null
                        && (srcBitmap.getWidth() > calculatedWidth || srcBitmap.getHeight() > calculatedHeight)) {
                    bitmap = Bitmap.createScaledBitmap(srcBitmap, calculatedWidth, calculatedHeight, true);
                    if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                        srcBitmap.recycle();
                    }
                } else {
                    bitmap = srcBitmap;
                }

                imageStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }

    /**
     * 计算缩放倍数
     */
    static int calculateSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        // Picks the largest power of two not above the smaller shrink ratio, and never less than
        // 1. For 4000×3000 to 1080×810 both ratios are about 3.70, so the result is 2, because 4
        // exceeds 3.70.
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * 按最大边界等比计算目标尺寸
     */
    static int calculateTargetSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        // Fits the primary side to its limit while keeping the aspect ratio within the secondary
        // limit; a zero limit leaves that side unbounded, and if both limits are zero the actual
        // size is returned. With limits 1920/1080 and actual 3000/4000, 1920×1.333 = 2560 exceeds
        // 1080, so the result is 1080/1.333 = 810.
        int result = maxPrimary;
        if (maxPrimary == 0 && maxSecondary == 0) {
            result = actualPrimary;
        } else {
            if (maxPrimary == 0) {
                double ratio = (double) maxSecondary / (double) actualSecondary;
                result = (int) (actualPrimary * ratio);
            } else if (maxSecondary == 0) {
                result = maxPrimary;
            } else {
                double ratio = (double) actualSecondary / (double) actualPrimary;
                result = maxPrimary;
                if (result * ratio > maxSecondary) {
                    result = (int) (maxSecondary / ratio);
                }
            }
        }
        return result;
    }

    public interface LoadListener {

        void onLoaded();
    }

    /**
     * 文件流
     */
    static InputStream openStream(String imageFilePath) throws IOException {
        // File stream with a 32 KB buffer; throws if the path cannot be opened.
        return new BufferedInputStream(new FileInputStream(imageFilePath), 0x8000);
    }
}
