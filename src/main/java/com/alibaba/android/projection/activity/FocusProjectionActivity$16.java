/*
 * Item click listener on the device list that re-selects a device, but only when the share state
 * allows it.
 */
package com.alibaba.android.projection.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.projection.data.FocusConstants;

final class FocusProjectionActivity$16 implements AdapterView.OnItemClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$16(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Selection is allowed when idle, or while running with an idle extra status and a
        // non-negative position. The boolean tells selectDevice whether a share is running. Any
        // other state only logs.
        if (this.activity.shareStatus == FocusConstants.AppShareStatus.Idle || (this.activity.shareStatus == FocusConstants.AppShareStatus.Running && this.activity.extraShareStatus == FocusConstants.AppShareStatus.Idle && position >= 0)) {
            FocusProjectionActivity.selectDevice(this.activity, this.activity.shareStatus == FocusConstants.AppShareStatus.Running, position);
        } else {
            FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, "Invalid status for re-select");
        }
    }
}
