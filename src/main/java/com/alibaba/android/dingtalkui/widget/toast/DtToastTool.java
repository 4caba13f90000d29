/*
 * Builds a toast from the context that AppContextHolder holds and shows it on the main thread. It
 * runs at once when already there and is posted to the main looper otherwise; both other methods
 * just forward to show.
 */
package com.alibaba.android.dingtalkui.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.AppContextHolder;

/** Shows a short message in a toast, from any thread. */
public class DtToastTool {

    public static void show(final String text, final int duration) {
        // Null or empty text, or no context yet, drops the call without a toast.
        if (TextUtils.isEmpty(text) || AppContextHolder.getContext() == null) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                // The context is read again when this runs, which for a posted toast is later than
                // the check.
                Toast.makeText(AppContextHolder.getContext(), text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            // Toast needs a looper thread, so work from other threads is posted; the toast then
            // appears after the caller returns.
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    /** An error message: shown the same way. */
    public static void showError(String text, int duration) {
        show(text, duration);
    }

    public static void showToast(String text, int duration) {
        show(text, duration);
    }
}
