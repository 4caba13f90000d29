// Stand-in for the recorder SDK's video file checks.
package com.taobao.taopai.utils;

import java.io.File;

public final class TPVideoUtil {
    private TPVideoUtil() {
    }

    public static boolean videoIsReadable(String path) {
        File f = new File(path);
        return f.isFile() && f.canRead();
    }

    /** A clip left under its temporary name in the folder is moved to the expected name. */
    public static boolean renameVideoFile(String dir, String path) {
        File target = new File(path);
        File temp = new File(dir, "temp_" + target.getName());
        return temp.isFile() && temp.renameTo(target);
    }
}
