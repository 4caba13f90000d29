// Stand-in for the recorder SDK's file helper: the recorder's folder in the app's files, its temporary files
// ("temp_" names) and output file names.
package com.taobao.taopai.utils;

import android.content.Context;

import java.io.File;

public final class TPFileUtils {
    private TPFileUtils() {
    }

    public static String getDefaultFileDir(Context context) {
        File dir = new File(context.getFilesDir(), "taopai");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isDirExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static void clearTempFiles(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().startsWith("temp_")) {
                    f.delete();
                }
            }
        }
    }

    public static String getOutputFile(String dir, String name) {
        return new File(dir, name + "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
