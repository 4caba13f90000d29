/*
 * Callback for loading native libraries that reports both to the activity and to an optional outer
 * callback. On start it turns on the loading state if the library is not yet loaded. Progress
 * updates the bar. Success clears loading and refreshes the buttons before passing true outward.
 * Failure is passed outward and logged, and UI work is skipped once the activity is no longer
 * alive.
 */
package com.alibaba.android.projection.activity;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.SoLoader;
import unnamed.AppStringUtils;

final class FocusProjectionActivity$24 implements SoLoader.SoLoaderCallback {
    final AsyncCallback callback;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$24(FocusProjectionActivity focusProjectionActivity, AsyncCallback callback) {
        this.activity = focusProjectionActivity;
        this.callback = callback;
    }

    public final void onStart() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.activity)) {
            // The loading state is shown only when the yuv library is not loaded yet; otherwise
            // start has no visible effect.
            if (!SoLoader.getInstance().isLoaded("yuvlibrary")) {
                FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, AppStringUtils.join("Check dynamic so started "));
                FocusProjectionActivity.setSoLoading(this.activity, true);
            }
        }
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
        FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, AppStringUtils.join("Check dynamic so fail :", code, ",", reason));
    }

    public final void onSuccess(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Logging and the outer callback still run when the activity is gone.
        if (AppUtils.isActivityAlive(this.activity)) {
            FocusProjectionActivity.setSoLoading(this.activity, false);
            FocusProjectionActivity.updateButtons(this.activity, this.activity.shareStatus, this.activity.extraShareStatus);
        }
        FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, AppStringUtils.join("Check dynamic so success"));
        if (this.callback != null) {
            // Success is reported to the outer callback as Boolean true.
            this.callback.onDataReceived(Boolean.valueOf(true));
        }
    }

    public final void onProgress(Object data, int progress) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, AppStringUtils.join("Loading ", String.valueOf(progress), "%"));
        if (AppUtils.isActivityAlive(this.activity) && this.activity.progressBar != null) {
            // The progress value is passed to the bar unchanged.
            this.activity.progressBar.setProgress(progress);
        }
    }
}
