package com.alibaba.lightapp.runtime.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;

/**
 * Watches the media store for new screenshots. The host registers {@link #contentObserver} (a
 * {@link ScreenShotDetector$1}) on {@link #contentResolver}; each new screenshot's path goes to
 * {@link #listener}.
 */
public class ScreenShotDetector {
    /** File paths whose lower-cased form holds one of these words are taken for screenshots. */
    static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap",
            "screen_cap", "screen-cap", "screen cap", "截屏"};

    public final Context context;
    public ContentObserver contentObserver;
    public ContentResolver contentResolver;
    public ScreenShotListener listener;
    /** The last path handed on, so that one screenshot is reported once. */
    String lastPath;

    public ScreenShotDetector(Context context) {
        this.context = context;
    }

    static boolean isScreenShotPath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface ScreenShotListener {
        void onDetected(String imagePath);
    }
}
