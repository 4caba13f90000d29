/*
 * Writes images and raw byte arrays to files in the app's internal cache directory, falling back
 * to the files directory. saveBitmapToCacheUri encodes a Bitmap as JPEG into a fixed recface.jpg
 * through saveBitmapToFile, which returns a Uri made from the absolute path, or null on failure.
 * writeBytesToCache and writeBytesToFile replace a file with the given byte arrays and delete it
 * again if writing throws. getCacheFile resolves a name against the same cache-then-files
 * directory choice.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileUtils {
    /**
     * 将图片保存到文件
     */
    public static Uri saveBitmapToCacheUri(Context context, Bitmap bitmap) {
        File targetFile = null;
        Uri uri = null;

        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            targetFile = new File(cacheDir, "recface.jpg");
            uri = saveBitmapToFile(bitmap, targetFile);
        }
        if (uri != null) {
            return uri;
        }

        targetFile = new File(context.getFilesDir(), "recface.jpg");
        uri = saveBitmapToFile(bitmap, targetFile);
        return uri;
    }

    public static Uri saveBitmapToFile(Bitmap bitmap, File targetFile) {
        if (bitmap == null || targetFile == null) {
            return null;
        }

        FileOutputStream fos = null;
        Uri uri = null;
        try {
            if (targetFile.exists()) {
                targetFile.delete();
            }

            fos = new FileOutputStream(targetFile);
            // When compress returns false, the method returns null and leaves whatever bytes were
            // written in the file.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                // Parsing a plain absolute path gives a Uri with no scheme, holding only the path.
                uri = Uri.parse(targetFile.getAbsolutePath());
            }
        } catch (IOException e) {
            Logger4.log("facebox", "FileUtils", AppStringUtils.concat("saveBitmapToFile IOException", CommonUtils.getStackMsg(e)));
        } finally {
            IOUtils.close(fos);
        }
        return uri;
    }

    /**
     * Returns null for an empty name, when no directory is available, or when writing fails;
     * otherwise returns the written file.
     */
    public static File writeBytesToCache(Context context, String fileName, byte[]... datas) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File parent = context.getCacheDir();
        if (parent == null) {
            parent = context.getFilesDir();
        }
        if (parent == null) {
            return null;
        }

        File targetFile = new File(parent, fileName);
        FileOutputStream fos = null;
        try {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            fos = new FileOutputStream(targetFile);

            // 只写入前两段数据
            for (int i = 0; i < Math.min(2, datas.length); i++) {
                byte[] data = datas[i];
                if (data != null && data.length != 0) {
                    fos.write(data);
                }
            }
            fos.flush();

        } catch (Exception e) {
            Logger4.log("facebox", "FileUtils",
                    CommonUtils.getAppendString("[Face] save file err ->", CommonUtils.getStackMsg(e)));
            try {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
            } catch (Exception delE) {
                Logger4.log("facebox", "FileUtils",
                        CommonUtils.getAppendString("[Face] delete file err ->", CommonUtils.getStackMsg(delE)));
            }

            // The partial file has already been removed, so null means no file remains.
            return null;
        } finally {
            IOUtils.close(fos);
        }
        return targetFile;
    }

    public static File getCacheFile(Context context, String fileName) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getFilesDir();
        }
        return cacheDir == null ? null : new File(cacheDir, fileName);
    }

    /**
     * Gives no result, so callers cannot tell whether the write succeeded.
     */
    public static void writeBytesToFile(File targetFile, byte[]... datas) {
        if (targetFile == null) {
            return;
        }

        FileOutputStream fos = null;
        try {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            fos = new FileOutputStream(targetFile);

            // 只写入第一段数据
            byte[] data = datas[0];
            if (data != null && data.length != 0) {
                fos.write(data);
            }
            fos.flush();

        } catch (Exception e) {
            Logger4.log("facebox", "FileUtils",
                    CommonUtils.getAppendString("[Face] save file err ->", CommonUtils.getStackMsg(e)));
            try {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
            } catch (Exception delE) {
                Logger4.log("facebox", "FileUtils",
                        CommonUtils.getAppendString("[Face] delete file err ->", CommonUtils.getStackMsg(delE)));
            }

        } finally {
            IOUtils.close(fos);
        }
    }
}
