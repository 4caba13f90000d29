package unnamed;

import android.content.Context;

import com.alibaba.android.rimet.LauncherApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the space, theme and package code: writing streams to files, MD5 checks, the
 * folders of downloaded files, and file titles.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /** Writes the stream to the file (made with its folders) and closes the stream. */
    public static void writeToFile(InputStream in, File file) throws IOException {
        if (in == null || file == null) {
            throw new IOException("no stream or file");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    public static void save(InputStream in, File file) throws IOException {
        writeToFile(in, file);
    }

    public static void copy(InputStream in, File file) throws IOException {
        writeToFile(in, file);
    }

    /** Whether the file's MD5 is the given hex text (case ignored). */
    public static boolean checkMd5(File file, String md5) {
        if (file == null || md5 == null || !file.isFile()) {
            return false;
        }
        try {
            return md5.equalsIgnoreCase(HashUtils.digest(new FileInputStream(file), "MD5"));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isLocalFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    private static String dir(String name) {
        Context context = LauncherApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The folder of downloaded pictures and videos. */
    public static String getMediaDir() {
        return dir("media");
    }

    /** The folder of other downloaded files. */
    public static String getDefaultDir() {
        return dir("files");
    }

    /**
     * A file's title: its name, with the extension added when the name lacks it; "" when there
     * is no name.
     */
    public static String buildTitle(String contentType, String fileName, String extension) {
        if (fileName == null || fileName.length() == 0) {
            return "";
        }
        if (extension == null || extension.length() == 0 || fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
            return fileName;
        }
        return fileName + "." + extension;
    }
}
