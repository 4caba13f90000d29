// Stand-in for the recorder SDK's picture cache: pictures are stored as files in the app's cache folder, by key.
package com.taobao.taopai.business.image.util.disk;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class DiskLruCacheHelper {
    private DiskLruCacheHelper() {
    }

    private static File fileFor(Context context, String key) {
        File dir = new File(context.getCacheDir(), "taopai_images");
        dir.mkdirs();
        return new File(dir, key + ".jpg");
    }

    public static String syncStoreBitmap(Context context, Bitmap bitmap, String key) {
        if (bitmap == null) {
            return null;
        }
        File file = fileFor(context, key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static String syncStoreByteBuffer(Context context, ByteBuffer buffer, String key) {
        if (buffer == null) {
            return null;
        }
        File file = fileFor(context, key);
        ByteBuffer data = buffer.duplicate();
        data.rewind();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
