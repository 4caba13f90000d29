/*
 * Reacts to media-store changes by reading the path of the newest image, sorted by date added
 * descending. It reports that path to the detector's listener only when it looks like a screenshot
 * and differs from the last one reported, and it reads and writes the detector's fields directly.
 */
package com.alibaba.lightapp.runtime.util;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * The media-store observer of a {@link ScreenShotDetector}: on each change it reads the newest
 * image and hands its path to the detector's listener when it is a screenshot.
 */
public class ScreenShotDetector$1 extends ContentObserver {
    private final ScreenShotDetector detector;

    public ScreenShotDetector$1(ScreenShotDetector detector, Handler handler) {
        super(handler);
        this.detector = detector;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Ignores the URI, so both callback forms rescan the same way.
        onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange) {
        // With nothing to query or nobody to tell, the change is dropped and lastPath stays as it
        // was.
        if (detector.contentResolver == null || detector.listener == null) {
            return;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = detector.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query skips this change, and the finally block still closes the cursor.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // isScreenShotPath returns false for null, so path is non-null by the time equals runs.
        if (ScreenShotDetector.isScreenShotPath(path) && !path.equals(detector.lastPath)) {
            detector.lastPath = path;
            detector.listener.onDetected(path);
        }
    }
}
