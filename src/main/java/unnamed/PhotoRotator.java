/*
 * Produces an upright copy of a photo whose EXIF orientation says it is rotated.
 * getRotatedImagePath reads the rotation, decodes the file downsampled, rotates the bitmap, writes
 * it as PNG into a CirclePhoto folder under the cache directory and returns that new path. A photo
 * with no rotation, an empty or null save result, or any throwable along the way makes it return
 * the original path, and an empty input returns an empty string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 修正照片的方向
 */
public final class PhotoRotator {
    private PhotoRotator() {}

    public static String getRotatedImagePath(String originPath, Context context) {
        String rotatedPath;
        if (TextUtils.isEmpty(originPath)) {
            rotatedPath = "";
        } else {
            rotatedPath = originPath;
            try {
                int orientation = readExifRotation(originPath);
                // Only 90, 180 and 270 trigger the rewrite; an unrotated photo costs just the EXIF
                // read.
                if (orientation != 0) {
                    Bitmap targetBitmap = decodeScaledBitmap(originPath);
                    targetBitmap = rotateBitmap(orientation, targetBitmap);
                    String path = saveBitmapToCache(targetBitmap, context);
                    // saveBitmapToCache returns an empty string for a null bitmap and null when
                    // writing fails; both fall back to originPath.
                    rotatedPath = TextUtils.isEmpty(path) ? originPath : path;
                }
            } catch (Throwable e) {
                TraceUtils.logTrace(e.getMessage());
            }
        }
        return rotatedPath;
    }

    /**
     * 把Bitmap保存到外存中
     * @param bm     写到外存中的Bitmap
     * @param context 上下文
     * @return       保存Bitmap后的文件路径
     */
    private static String saveBitmapToCache(Bitmap bm, Context context) {
        if (bm == null) {
            return "";
        }
        String path;
        if (context == null) {
            // With no context the path stays empty, so opening the stream fails and null is
            // returned.
            path = "";
        } else {
            File file = new File(getExternalCacheDir(context) + "/CirclePhoto");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name has a one-second timestamp plus a random suffix, so two saves within
            // the same second write different files.
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String date = formatter.format(new Date(System.currentTimeMillis()));
            path = file + "/" + date + "_" + UUID.randomUUID() + ".png";
        }
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(path);
            // Quality 100 is passed, which lossless PNG does not use.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fs);
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (bm != null) {
                    // The bitmap is recycled whether or not the write succeeded, so callers must
                    // not use it after this call.
                    bm.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private static String getExternalCacheDir(Context context) {
        if (context == null) {
            return "";
        }
        String state = Environment.getExternalStorageState();
        // The internal cache is used only when external storage is both unmounted and removable;
        // otherwise the external cache directory is taken.
        if (!state.equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable()) {
            return context.getCacheDir().getPath();
        }
        return context.getExternalCacheDir().getPath();
    }

    /**
     * 读取图片的旋转的角度
     * @param path 图片绝对路径
     */
    private static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; flipped or transposed orientations and
            // unreadable files give 0, which leaves the photo unchanged.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            CircleLog.info(e.getMessage());
        }
        return degree;
    }

    /**
     * 点方向旋转bitmap
     * @param degrees
     *            旋转方向，角度<br />
     *            正值 - 向右(顺时针)旋转<br />
     *            负值 - 向左(逆时针)旋转
     * @param bm
     *            需要旋转的图片
     */
    private static Bitmap rotateBitmap(int degrees, Bitmap bm) {
        if (bm == null) {
            return null;
        }
        Bitmap rotatedBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // When memory runs out the unrotated bitmap is returned instead.
            CircleLog.info(e.getMessage());
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = bm;
        }
        // The source is recycled only when a distinct bitmap came back, so the returned bitmap is
        // never recycled here.
        if (bm != rotatedBitmap) {
            bm.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * 对图片进行缩放操作
     * @param path 缩放图片绝对路径
     */
    private static Bitmap decodeScaledBitmap(String path) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Comparing the short side with 900 and the long side with 1400 makes the limit
            // independent of orientation.
            int width = Math.min(options.outWidth, options.outHeight);
            int height = Math.max(options.outWidth, options.outHeight);
            int scale = 1;
            // 保证缩放后的图片不超过900*1400
            while (width / scale > 900 || height / scale > 1400) {
                // The sample size doubles until both sides fit: a 3000 by 4000 photo fails at 1
                // and at 2 (1500 > 900) and fits at 4 as 750 by 1000.
                scale *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = scale;
            return BitmapFactory.decodeFile(path, opts);
        } catch (Throwable e) {
            throw e;
        }
    }
}
