/*
 * Receives the result of loading the native libraries before a cast-code projection. A true result
 * with an active activity and Idle status builds a new device from the cast code and starts
 * projection. It also marks the share flag first when extra parameters were given. Any other data
 * result resets status to Idle. An exception also resets to Idle, and on supported devices first
 * sets up an init-failure dialog.
 */
package com.alibaba.android.projection.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.FailDialogHelper$1;
import unnamed.FailDialogHelper$2;
import unnamed.MainHandler;
import com.alibaba.android.rimet.R;

public final class ProjectionEngine$20 implements AsyncCallback {
    final String castCode;
    final String extraParam;
    final ProjectionEngine engine;

    public ProjectionEngine$20(ProjectionEngine projectionEngine, String extraParam, String castCode) {
        this.engine = projectionEngine;
        this.extraParam = extraParam;
        this.castCode = castCode;
    }

    @Override
    public final void onDataReceived(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null Boolean is handled the same as false and falls through to the Idle reset below.
        if (bool != null && bool.booleanValue() && AppUtils.isActive(this.engine.activity)) {
            // Only Idle starts projection; any other status only logs and leaves shareStatus
            // unchanged.
            if (this.engine.shareStatus == FocusConstants.AppShareStatus.Idle) {
                ProjectionEngine.logStep("startProjectionReq", "so load success");
                // The share flag is only set to true here and is never cleared by this callback.
                if (!TextUtils.isEmpty(this.extraParam)) {
                    ProjectionEngine.setShareFlag(this.engine, true);
                }
                // The new device carries only the cast code; other fields are filled in later
                // along the projection path.
                FocusDeviceObject focusDeviceObject = new FocusDeviceObject();
                focusDeviceObject.deviceCastCode = this.castCode;
                ProjectionEngine.startProjection(this.engine, focusDeviceObject);
                return;
            }
            ProjectionEngine.logStep("startProjectionReq", "projectionStatus not Idle :" + this.engine.shareStatus);
            return;
        }
        ProjectionEngine.setShareStatus(this.engine, FocusConstants.AppShareStatus.Idle);
        ProjectionEngine.logStep("startProjectionReq", "so load failed");
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        // The dialog branch runs only when FocusConstants.isSupported() is true; otherwise the
        // reason is only logged.
        if (FocusConstants.isSupported()) {
            ProjectionEngine.logStep("startProjectionReq", "so load exception:版本不可用");
            Activity activity = this.engine.activity;
            String string = AppContextHolder.getInstance().getContext().getString(R.string.dt_init_fail);
            // No dialog is built when the message resource is empty or the activity is no longer
            // active.
            if (!TextUtils.isEmpty(string) && AppUtils.isActive(activity)) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                builder.setMessage(string);
                builder.setNegativeButton(R.string.dt_common_i_know, new FailDialogHelper$1(builder));
                // FailDialogHelper$2 is posted with a 1000 ms delay and receives the activity and
                // builder.
                MainHandler.getHandler().postDelayed(new FailDialogHelper$2(activity, builder), 1000L);
            }
        } else {
            ProjectionEngine.logStep("startProjectionReq", "so load exception:" + reason);
        }
        // Status returns to Idle on both branches, whether or not a dialog was built.
        ProjectionEngine.setShareStatus(this.engine, FocusConstants.AppShareStatus.Idle);
    }
}
