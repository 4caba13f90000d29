/*
 * Asks the user to confirm downloading the native libraries, with the download size in the prompt.
 * The size is the summed zip sizes of the two library entries. OK passes true and Cancel passes
 * false to the callback's onDataLoaded. When the activity is not active, no dialog is shown and
 * the callback receives onError("activity_detach").
 */
package com.alibaba.android.projection.manager;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.FetchCallback;
import unnamed.NativeLibInfo;
import com.alibaba.android.rimet.R;
import unnamed.SoLoader;
import unnamed.AppStringUtils;

public final class ProjectionEngine$22 implements Runnable {
    final FetchCallback callback;
    final ProjectionEngine engine;

    public ProjectionEngine$22(ProjectionEngine projectionEngine, FetchCallback fetchCallback) {
        this.engine = projectionEngine;
        this.callback = fetchCallback;
    }

    @Override
    public final void run() {
        if (AppUtils.isActive(this.engine.activity)) {
            String strSize = "";
            NativeLibInfo pwpLibInfo = SoLoader.getInstance().getLibInfo("pwp_client");
            NativeLibInfo yuvLibInfo = SoLoader.getInstance().getLibInfo("yuvlibrary");
            // A missing library entry adds nothing, so the size is 0 when both entries are null.
            long soSize = 0;
            if (pwpLibInfo != null) {
                soSize = pwpLibInfo.zipSize;
            }
            if (yuvLibInfo != null) {
                soSize += yuvLibInfo.zipSize;
            }
            // With a size of 0 the placeholder is filled with the empty string. Example: 5347738
            // bytes / 1048576 ≈ 5.1000004, times 10 rounds to 51, divided by 10 gives "5.1", which
            // becomes " 5.1M ".
            if (soSize > 0) {
                // size in MB, rounded to one decimal place
                strSize = String.valueOf(((float) Math.round(((((float) soSize) * 1.0f) / 1048576.0f) * 10.0f)) / 10.0f);
                strSize = AppStringUtils.concat(" ", strSize, "M ");
            }
            final String msg = AppContextHolder.getInstance().getContext().getString(R.string.and_focus_so_loading_warning, new Object[]{strSize});
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.engine.activity);
            builder.setMessage(msg);
            builder.setPositiveButton(AppContextHolder.getInstance().getContext().getString(R.string.dt_common_ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    ProjectionEngine.log("ProjectionEngine", "Confirm loading so");
                    builder.dismiss();
                    // Each button dismisses the dialog before the callback runs; OK passes true
                    // here and Cancel passes false below.
                    ProjectionEngine$22.this.callback.onDataLoaded(Boolean.valueOf(true));
                }
            });
            builder.setNegativeButton(AppContextHolder.getInstance().getContext().getString(R.string.dt_common_cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    ProjectionEngine.log("ProjectionEngine", "Cancel loading so");
                    builder.dismiss();
                    ProjectionEngine$22.this.callback.onDataLoaded(Boolean.valueOf(false));
                }
            });
            builder.show(false);
            return;
        }
        // When the activity is inactive, onError is the only callback, and onDataLoaded is never
        // called.
        this.callback.onError("activity_detach");
    }
}
