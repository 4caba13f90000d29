// Stand-in for the photo kit's Compressor: scales a picture down and writes it as JPEG through Android's bitmaps.
package com.alibaba.laiwang.photokit.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.ImageCompressRequest;

public final class Compressor {
    private static final Compressor INSTANCE = new Compressor();

    private Compressor() {
    }

    public static Compressor a() {
        return INSTANCE;
    }

    /**
     * Writes the request's picture, its longer side at most maxSide pixels, as JPEG of the
     * request's quality to its destination; the written file, or null when the picture can't be
     * read or written. keepSmall: a picture already within maxSide is not enlarged.
     */
    public File a(ImageCompressRequest request, int maxSide, boolean keepSmall) {
        if (request == null || request.source == null || request.destination == null) {
            return null;
        }
        String path = request.source.startsWith("file://") ? request.source.substring("file://".length()) : request.source;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > 0 && (longer > maxSide || !keepSmall)) {
            float scale = (float) maxSide / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(request.destination);
        try (OutputStream os = new FileOutputStream(out)) {
            int quality = Math.max(0, Math.min(100, Math.round(request.quality * 100)));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os) ? out : null;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
