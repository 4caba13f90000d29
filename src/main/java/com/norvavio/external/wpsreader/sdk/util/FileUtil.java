/*
 * File helpers: recursive deletion of a folder tree, stream copying with an 8192-byte buffer,
 * copying a stream into a file whose parent folders are created first, and closing streams after
 * flushing and syncing file-backed ones to storage. Most methods swallow I/O errors instead of
 * throwing them.
 */
package com.norvavio.external.wpsreader.sdk.util;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileUtil {
    private static final int IO_BUFFER_SIZE = 8192;

    /**
     * Empties the folder through delAllFile and then removes it; an empty or null path does
     * nothing, and exceptions are printed rather than thrown.
     */
    public static void delFolder(String folderPath) {
        try {
            if (!TextUtils.isEmpty(folderPath)) {
                delAllFile(folderPath); // 删除完里面所有内容
                File myFilePath = new File(folderPath);
                myFilePath.delete(); // 删除空文件夹
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the path is missing or not a directory; otherwise true only if at least
     * one subdirectory was found, whether or not any delete worked. Plain files are deleted
     * directly, while subfolders are emptied and removed through delFolder, which calls back into
     * this method.
     */
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; tempList != null && i < tempList.length; i++) {
            // Avoids a doubled separator when the given path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]); // 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]); // 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static boolean prepareFilePath(File file) {
        File fileParent = file.getParentFile();
        if (fileParent != null) {
            fileParent.mkdirs();
        }
        return true;
    }

    /**
     * Flushes, asks the OS to sync the file to storage, then closes; a failed sync is ignored so
     * close still runs, and IOExceptions from flush or close are swallowed.
     */
    public static void closeQuietly(FileOutputStream out) {
        if (out != null) {
            try {
                out.flush();

                try {
                    out.getFD().sync();
                } catch (Exception e) {
                }

                out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * FileOutputStream and RandomAccessFile are synced to storage before close, and other
     * Closeables are only closed; errors are swallowed.
     */
    public static void closeQuietly(Closeable closable) {
        if (closable != null) {
            try {
                if (closable instanceof FileOutputStream) {
                    FileOutputStream fileOut = (FileOutputStream) closable;
                    fileOut.flush();

                    try {
                        fileOut.getFD().sync();
                    } catch (Exception e) {
                    }
                } else if (closable instanceof RandomAccessFile) {
                    RandomAccessFile randomAccessFile = (RandomAccessFile) closable;

                    try {
                        randomAccessFile.getFD().sync();
                    } catch (Exception e) {
                    }
                }

                closable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies until the end of the stream, using a fresh 8192-byte buffer when none is given;
     * neither stream is flushed or closed here.
     */
    public static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        if (buffer == null) {
            buffer = new byte[IO_BUFFER_SIZE];
        }
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        copy(in, out, null);
    }

    public static boolean copyFile(InputStream input, String dest) {
        return copyFile(input, dest, true);
    }

    /**
     * Returns true only when the whole copy completes; a null input or destination gives false. An
     * existing file at dest is overwritten, the output is always closed, and the input is closed
     * only when closeInputStream is true.
     */
    public static boolean copyFile(InputStream input, String dest, boolean closeInputStream) {
        if (input == null || dest == null) {
            return false;
        }
        File file = new File(dest);
        if (!prepareFilePath(file)) {
            return false;
        }

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            copy(input, output);
            // The finally block still runs after this return, so the output is flushed, synced and
            // closed before the caller gets true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(output);
            if (closeInputStream) {
                FileUtil.closeQuietly(input);
            }
        }

        return false;
    }
}
