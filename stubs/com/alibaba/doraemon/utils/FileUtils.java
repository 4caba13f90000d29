// Stand-in for the app framework Doraemon's file helpers.
package com.alibaba.doraemon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Deletes a file, or a folder with all it holds; true when nothing is left. */
    public static boolean deleteDir(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return file.delete();
    }

    /** The whole file; null when it can't be read. */
    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return IOUtils.toByteArray(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.close(in);
        }
    }

    /** Copies {@code src} to {@code dest} (made with its folders); true on success. */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    /** True for a path or file URI on this device (not a URL or media id). */
    public static boolean isLocalFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return path.startsWith("/") || path.startsWith("file://");
    }
}
