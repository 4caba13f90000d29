/*
 * Retry listener for a warning dialog: it closes the dialog, records a retry click, starts
 * projection again with the same device, and uploads click properties tagged as a local relink.
 */
package com.alibaba.android.projection.manager;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackProxyFactory;

final class ProjectionEngine$15 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;
    final FocusDeviceObject device;
    final ProjectionEngine engine;

    ProjectionEngine$15(ProjectionEngine projectionEngine, DDAppCompatAlertDialog.Builder builder, FocusDeviceObject focusDeviceObject) {
        this.engine = projectionEngine;
        this.builder = builder;
        this.device = focusDeviceObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismiss();
        // The dialog is already dismissed at this point, so a null device only logs and returns,
        // with no retry and no statistics.
        if (this.device == null) {
            ProjectionEngine.log("ProjectionEngine", "Invalid warning device");
            return;
        }
        // The retry click is counted before startProjection is called, so it is recorded even if
        // the new attempt later fails.
        CallbackProxyFactory.getStatistics().ctrlClicked("focus_local_share_retry_click");
        ProjectionEngine.startProjection(this.engine, this.device);
        // These properties are built and uploaded after startProjection returns; beLocal is set to
        // "1" on every retry through this listener.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("_field_event_id", "2101");
        hashMap.put("log_ding_version", "1.0");
        hashMap.put("device_type", "focus");
        hashMap.put("beLocal", "1");
        DoraemonUT.uploadClickProps(null, "relink", hashMap, "a2q0r.11900331.1.relink");
    }
}
