/*
 * Long-click listener that builds a short debug string from the activity's current device uid and
 * the uid of the first selected device. It shows the string in the debug text view and posts a
 * task that hides the view again. When neither uid is available, nothing is shown.
 */
package com.alibaba.android.projection.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar1;

import unnamed.MainHandler;

final class FocusProjectionActivity$11 implements View.OnLongClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$11(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final boolean onLongClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Shows the ids of the current and the selected device for ten seconds.
        DDStringBuilder dDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        // A uid of zero or less is left out, so with current uid 0 and a selected uid of 42 the
        // text is ":42".
        if (!(this.activity.currentDevice == null || this.activity.currentDevice.deviceUid <= 0)) {
            dDStringBuilder.append(String.valueOf(this.activity.currentDevice.deviceUid));
        }
        if (!(this.activity.selectedDevices == null || this.activity.selectedDevices.isEmpty())) {
            FocusDeviceObject focusDeviceObject = (FocusDeviceObject) this.activity.selectedDevices.get(0);
            if (focusDeviceObject != null) {
                dDStringBuilder.append(":");
                dDStringBuilder.append(String.valueOf(focusDeviceObject.deviceUid));
            }
        }
        CharSequence dDStringBuilder2 = dDStringBuilder.toString();
        // An empty string means neither part was added, so the view is left unchanged and no hide
        // task is posted.
        if (!TextUtils.isEmpty(dDStringBuilder2)) {
            this.activity.debugText.setVisibility(View.VISIBLE);
            this.activity.debugText.setText(dDStringBuilder2);
            // Each long click posts its own hide task and none is cancelled, so an earlier task
            // can hide text shown by a later click before its full ten seconds.
            MainHandler.getInstance().postDelayed(new FocusProjectionActivity$11$1(this), 10000);
        }
        // Returning false leaves the long click unconsumed, so other handling of the event still
        // runs.
        return false;
    }
}
