/*
 * Text watcher on the cast-code input that mirrors the typed code into the activity's current
 * device. Clearing the text removes the code and re-applies a pending selection. Typing creates
 * the device if needed, stores the code in upper case and resets the device selector. Both paths
 * then refresh the buttons and the view.
 */
package com.alibaba.android.projection.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.pnf.dex2jar1;

import unnamed.ScreenShareManager;

final class FocusProjectionActivity$14 implements TextWatcher {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$14(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (editable != null) {
            // For empty text the device object is kept and only its code is cleared.
            if (editable.length() <= 0) {
                if (this.activity.currentDevice != null) {
                    this.activity.currentDevice.deviceCastCode = null;
                }
                if (this.activity.deviceSelector != null && this.activity.hasPendingRefresh) {
                    this.activity.deviceSelector.select(this.activity.pendingSelection);
                }
            } else {
                // A newly created device is also set as the share manager's shared device, so both
                // refer to the same object.
                if (this.activity.currentDevice == null) {
                    this.activity.currentDevice = new FocusDeviceObject();
                    ScreenShareManager.getInstance().shareDevice = this.activity.currentDevice;
                }
                String castCode = editable.toString();
                if (!TextUtils.isEmpty(castCode)) {
                    castCode = castCode.toUpperCase();
                }
                this.activity.currentDevice.deviceCastCode = castCode;
                // The uid is set to 0, which the debug long-click treats as no uid; for the input
                // "ab12" the device ends with code "AB12" and uid 0.
                this.activity.currentDevice.deviceUid = 0;
                if (this.activity.deviceSelector != null) {
                    this.activity.deviceSelector.reset();
                }
            }
            // Runs after either branch, but not for a null editable.
            FocusProjectionActivity.updateButtons(this.activity, this.activity.shareStatus, this.activity.extraShareStatus);
            FocusProjectionActivity.refreshView(this.activity, true);
        }
    }
}
