package unnamed;

import android.content.Context;

import com.alibaba.android.rimet.LauncherApplication;

import java.io.File;

/**
 * Where a long chat text is saved before it is sent as a file: a new ".txt" file in the app's
 * "long_text" cache folder, named by the time and the text's digest.
 */
public final class LongTextFiles {
    private LongTextFiles() {
    }

    public static String createFilePath(String text) {
        Context context = LauncherApplication.getInstance();
        File dir = new File(context.getCacheDir(), "long_text");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String digest = text == null ? "empty" : HashUtils.hash(text).substring(0, 8);
        return new File(dir, System.currentTimeMillis() + "_" + digest + ".txt").getAbsolutePath();
    }
}
