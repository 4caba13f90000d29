package com.alibaba.android.dingtalkbase.screenshot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.alibaba.lightapp.runtime.util.ScreenShotDetector$1;

/**
 * Watches the media store for new screenshots between {@link #startWatching()} and
 * {@link #stopWatching()} and hands each new screenshot's path to its listener on the main thread.
 * The watching itself is the web runtime's detector.
 */
public class ScreenShotDetector {
    private final com.alibaba.lightapp.runtime.util.ScreenShotDetector detector;
    public OnScreenShotListener listener;

    public ScreenShotDetector(Context context) {
        detector = new com.alibaba.lightapp.runtime.util.ScreenShotDetector(context);
        detector.contentObserver = new ScreenShotDetector$1(detector, new Handler(Looper.getMainLooper()));
        detector.listener = new com.alibaba.lightapp.runtime.util.ScreenShotDetector.ScreenShotListener() {
            @Override
            public void onDetected(String imagePath) {
                if (listener != null) {
                    listener.onScreenShot(imagePath);
                }
            }
        };
    }

    /** Registers the observer once; a second call while watching does nothing. */
    public void startWatching() {
        if (detector.contentResolver == null) {
            detector.contentResolver = detector.context.getContentResolver();
            detector.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, detector.contentObserver);
        }
    }

    public void stopWatching() {
        if (detector.contentResolver != null) {
            detector.contentResolver.unregisterContentObserver(detector.contentObserver);
            detector.contentResolver = null;
        }
    }

    public interface OnScreenShotListener {
        void onScreenShot(String path);
    }
}
