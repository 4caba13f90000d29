// Stand-in for the photo kit's ImageUtils: reading, sizing and saving pictures, and the camera intent.
package com.alibaba.laiwang.photokit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.laiwang.protocol.media.MediaIdManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ImageSizeConfig;

public final class ImageUtils {
    /** A picture this many times higher than wide counts as long. */
    private static final int LONG_RATIO = 3;

    private ImageUtils() {
    }

    /** The address of a picture given as a media id or an address. */
    public static String a(String url) {
        return MediaIdManager.convertToUrl(url);
    }

    /** Copies the local picture at url (a path or file: address) into the device's Pictures folder. */
    public static void a(Activity activity, String url, String mimeType) {
        if (url == null) {
            return;
        }
        File src = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
        if (!src.isFile()) {
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(dir, src.getName()))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
            // the picture stays where it is
        }
    }

    /** The power-of-two sample size that brings the picture within the screen times scale. */
    public static int calculateInSampleSize(Context context, int width, int height, float scale) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxW = Math.max(1, (int) (dm.widthPixels * scale));
        int maxH = Math.max(1, (int) (dm.heightPixels * scale));
        int sample = 1;
        while (width / (sample * 2) >= maxW || height / (sample * 2) >= maxH) {
            sample *= 2;
        }
        return sample;
    }

    /** True for a local picture much higher than wide. */
    public static boolean isLongImage(String path) {
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight >= options.outWidth * LONG_RATIO;
    }

    /**
     * The box for a thumbnail of the local picture: at most maxWidth wide and maxHeight high,
     * with the picture's shape when its size can be read.
     */
    public static ImageSizeConfig.Dest getThumbnailDest(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new ImageSizeConfig.Dest(maxWidth, maxHeight);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight));
        return new ImageSizeConfig.Dest(Math.max(1, Math.round(options.outWidth * scale)),
                Math.max(1, Math.round(options.outHeight * scale)));
    }

    /** The rotation in degrees that the picture's EXIF data asks for; a stream that can go back is put back. */
    public static int getOrientation(InputStream in) {
        boolean rewind = in.markSupported();
        if (rewind) {
            in.mark(Integer.MAX_VALUE);
        }
        try {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            if (rewind) {
                try {
                    in.reset();
                } catch (IOException ignored) {
                    // the stream can't go back
                }
            }
        }
    }

    /** The width and height of a WebP picture, or null when they can't be read. */
    public static Pair<Integer, Integer> decodeWebpDimensions(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        return options.outWidth > 0 ? new Pair<>(options.outWidth, options.outHeight) : null;
    }

    public static boolean saveToFile(String path, ByteArrayOutputStream data) {
        if (path == null || data == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            data.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Asks the camera for a picture into a new file; the file's address, or null when nothing can take it. */
    public static Uri openCamera(Activity activity, int requestCode) {
        if (activity == null) {
            return null;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        Uri uri = Uri.fromFile(new File(dir, "camera_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intent, requestCode);
            return uri;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Warms the image cache for the picture; this stand-in keeps no image cache, so there is nothing to do. */
    public static void preloadImage(Context context, String path) {
    }
}
