/*
 * Helpers for loading Android images: rotateBitmap turns a bitmap about its centre,
 * getExifRotation reads the stored orientation of a content or file Uri, and decodeBitmap opens a
 * Uri and passes the descriptor to decodeBitmapFromDescriptor, which reads the bounds first and
 * then decodes with a sample size from computeSampleSize. ProgressTask runs a job and then
 * dismisses a progress dialog through a Handler. Errors become null, 0 or the unchanged input
 * instead of being thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.android.camera.BitmapManager;
import com.android.camera.MonitoredActivity;
import com.pnf.dex2jar9;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 位图工具类
 */
public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    /**
     * 旋转图像
     *
     * @param bitmap     位图
     * @param degreeRota 旋转角度
     * @return 目标位图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degreeRota) {
        Bitmap ret = bitmap;

        // A zero angle or a null bitmap is returned unchanged.
        if (degreeRota != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degreeRota, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

            try {
                Bitmap srcBitmap = bitmap;
                // createBitmap may return the source itself, and only a new bitmap leads to the
                // source being recycled (unless DoraemonSwitch forbids it). After a real rotation
                // the caller must stop using the bitmap it passed in.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != srcBitmap) {

                    if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                        srcBitmap.recycle();
                    }

                    ret = bitmap;
                }
            } catch (java.lang.OutOfMemoryError e) {
                // keep the unrotated bitmap
            }
        }

        return ret;
    }

    public static float getExifRotation(ContentResolver cr, Uri uri) {
        float degreeRot = 0;

        // Content Uris read the ORIENTATION column of the first row. File Uris map only the three
        // plain EXIF rotations to degrees, so mirrored values, the default 1 and any other scheme
        // all give 0.
        if (uri.getScheme().equals("content")) {
            String[] cols = { MediaStore.Images.ImageColumns.ORIENTATION };
            Cursor cursor = cr.query(uri, cols, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    degreeRot = cursor.getInt(0);
                }

                cursor.close();
            }

        } else if (uri.getScheme().equals("file")) {
            try {
                ExifInterface exif = new ExifInterface(uri.getPath());
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 1);

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degreeRot = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degreeRot = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degreeRot = 270;
                }

            } catch (IOException e) {
                // unreadable EXIF: no rotation
            }
        }

        return degreeRot;
    }

    /**
     * maxNumOfPixels sets the smallest factor that keeps width*height within the limit, and
     * minSideLength sets the largest factor that keeps both sides at least that long; -1 drops
     * either bound. Example: 4000x3000 with max 1,000,000 gives ceil(sqrt(12)) = 4. With min 500
     * and no max, the side bound min(8, 6) = 6 rounds up to 8.
     */
    private static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        int sampleSizeA;
        int sampleSizeB;

        // lower bound from the pixel limit
        if (maxNumOfPixels == -1) {
            sampleSizeA = 1;
        } else {
            sampleSizeA = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        }

        // upper bound from the minimum side length
        if (minSideLength == -1) {
            sampleSizeB = 128;
        } else {
            sampleSizeB = (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));
        }

        // When the bounds conflict, the pixel limit wins. With no bounds the factor is 1, and with
        // only a pixel limit it is that limit's factor.
        if (sampleSizeB < sampleSizeA) {
            sampleSizeB = sampleSizeA;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            sampleSizeB = 1;
        } else if (minSideLength == -1) {
            sampleSizeB = sampleSizeA;
        }

        // round up to a power of two, or to a multiple of 8 for larger values
        if (sampleSizeB <= 8) {
            sampleSizeA = 1;
            while (sampleSizeA < sampleSizeB) {
                sampleSizeA <<= 1;
            }
        } else {
            // Above 8 the factor rounds up to a multiple of 8, so 12 becomes 16.
            sampleSizeA = (sampleSizeB + 7) / 8 * 8;
        }

        return sampleSizeA;
    }

    /**
     * Null is skipped and any Throwable from close is swallowed, so these can sit in finally
     * blocks without hiding the real result or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    public static void closeQuietly(ParcelFileDescriptor pfd) {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * needOptions only decides whether a fresh Options is made here or by the callee; both paths
     * decode the same way. A Uri that cannot be opened gives null.
     */
    public static Bitmap decodeBitmap(int min, int max, Uri uri, ContentResolver cr, boolean needOptions) {
        ParcelFileDescriptor pfd = null;
        Options options = null;
        try {
            pfd = cr.openFileDescriptor(uri, "r");

            if (needOptions) {
                options = createDecodeOptions();
            }

            return decodeBitmapFromDescriptor(min, max, uri, cr, pfd, options);

        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(pfd);
        }
    }

    /**
     * With a null pfd the Uri is opened here. A non-null descriptor is closed before returning, so
     * a caller's pfd cannot be reused. min and max reach computeSampleSize as minSideLength and
     * maxNumOfPixels.
     */
    public static Bitmap decodeBitmapFromDescriptor(int min, int max, Uri uri, ContentResolver cr, ParcelFileDescriptor pfd, Options options) {
        if (pfd == null) {
            try {
                pfd = openDescriptor(uri, cr);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        if (pfd == null) {
            return null;
        }

        Bitmap decodedBitmap = null;
        try {
            if (options == null) {
                options = new Options();
            }

            FileDescriptor fileDescriptor = pfd.getFileDescriptor();

            // first pass reads only the bounds
            options.inJustDecodeBounds = true;

            // One Options object serves both passes. This pass has inJustDecodeBounds set, and its
            // outWidth and outHeight drive the sample size.
            BitmapManager.a().a(fileDescriptor, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                // cancelled or bounds unreadable: nothing decoded
            } else {
                options.inSampleSize = computeSampleSize(options, min, max);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Config.ARGB_8888;

                // An OutOfMemoryError here is caught below, which leaves the result null.
                decodedBitmap = BitmapManager.a().a(fileDescriptor, options);
            }

        } catch (OutOfMemoryError e) {

        } finally {
            closeQuietly(pfd);
        }

        return decodedBitmap;
    }

    private static ParcelFileDescriptor openDescriptor(Uri uri, ContentResolver cr) {
        ParcelFileDescriptor pfd;

        try {
            pfd = cr.openFileDescriptor(uri, "r");
        } catch (IOException e) {
            pfd = null;
        }

        return pfd;
    }

    public static boolean isStringEqual(String str1, String str2) {
        // Reference equality covers two nulls, which count as equal.
        return str1 == str2 || (str1 != null && str1.equals(str2));
    }

    public static Options createDecodeOptions() {
        return new Options();
    }

    /**
     * 运行任务，结束后关闭进度对话框
     */
    public static final class ProgressTask extends MonitoredActivity.a_2 implements Runnable {

        final MonitoredActivity activity;
        final DDProgressDialog dialog;

        private final Runnable job;
        private final Handler handler;

        /**
         * Unregisters the task from activity.e_3 and dismisses the dialog only if it still has a
         * window.
         */
        private final Runnable dismissRunnable = new Runnable() {
            @Override
            public final void run() {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                activity.e_3.remove(ProgressTask.this);
                if (dialog.getWindow() != null) {
                    dialog.dismiss();
                }
            }
        };

        /**
         * 构造函数
         *
         * @param activity {@link MonitoredActivity}
         * @param job      {@link Runnable}
         * @param dialog   {@link DDProgressDialog}
         * @param handler  {@link Handler}
         */
        public ProgressTask(MonitoredActivity activity, Runnable job, DDProgressDialog dialog,
                            Handler handler) {
            // The task adds itself to activity.e_3 here and dismissRunnable removes it, so the
            // entry lasts until dismissal.
            this.activity = activity;
            this.dialog = dialog;
            this.job = job;

            MonitoredActivity monitoredActivity = this.activity;

            if (!monitoredActivity.e_3.contains(this)) {
                monitoredActivity.e_3.add(this);
            }

            this.handler = handler;
        }

        @Override
        public final void run() {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            // The job runs on the calling thread; posting in finally means an exception from the
            // job still dismisses the dialog.
            try {
                job.run();
            } finally {
                handler.post(dismissRunnable);
            }
        }

        @Override
        public final void a() {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            // Dismisses immediately, then drops any dismissal already posted so that it does not
            // run again.
            dismissRunnable.run();
            handler.removeCallbacks(dismissRunnable);
        }

        @Override
        public final void b() {
            dialog.show();
        }

        @Override
        public final void c() {
            // Uses hide rather than dismiss, so b() can show the same dialog again.
            dialog.hide();
        }
    }
}
