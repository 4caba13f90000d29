/*
 * Runnable that asks the user before downloading native libraries. It adds up the archive sizes of
 * both libraries and puts the total into a warning message. It then shows a dialog whose confirm
 * button loads the libraries and whose cancel button closes the activity.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.NativeLibInfo;
import com.alibaba.android.rimet.R;
import unnamed.SoLoader;
import unnamed.AppStringUtils;

final class FocusProjectionActivity$25 implements Runnable {
    final AsyncCallback callback;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$25(FocusProjectionActivity focusProjectionActivity, AsyncCallback callback) {
        this.activity = focusProjectionActivity;
        this.callback = callback;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Stays empty when no size is known, so the message then has no size part.
        String sizeText = "";
        NativeLibInfo libInfo = SoLoader.getInstance().getLibInfo("pwp_client");
        NativeLibInfo yuvLibInfo = SoLoader.getInstance().getLibInfo("yuvlibrary");
        long totalZipSize = 0;
        // Missing library info counts as zero bytes.
        if (libInfo != null) {
            totalZipSize = libInfo.zipSize;
        }
        if (yuvLibInfo != null) {
            totalZipSize += yuvLibInfo.zipSize;
        }
        // Combined download size in MB, rounded to one decimal.
        if (totalZipSize > 0) {
            // Example: 5,000,000 bytes gives about 4.768, which times ten rounds to 48 and yields
            // 4.8.
            float sizeM = (((float) totalZipSize) * 1.0f) / 1048576.0f;
            float sizeF = ((float) Math.round(sizeM * 10.0f)) / 10.0f;
            sizeText = AppStringUtils.join(" ", String.valueOf(sizeF), "M ");
        }
        String string = AppContextHolder.getInstance().getContext().getString(R.string.and_focus_so_loading_warning, sizeText);
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
        builder.setMessage(string);
        builder.setPositiveButton(AppContextHolder.getInstance().getContext().getString(R.string.dt_common_ok), new FocusProjectionActivity$25$1(this, builder));
        builder.setNegativeButton(AppContextHolder.getInstance().getContext().getString(R.string.dt_common_cancel), new FocusProjectionActivity$25$2(this, builder));
        builder.show(false);
    }
}
