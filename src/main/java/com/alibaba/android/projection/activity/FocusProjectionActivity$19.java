/*
 * Listener for the record view. Closing the view clears the loading state and resets the device
 * selector. Clicking a record fills in its code, resets the selector, submits through a click on
 * the submit button and uploads a click event.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.alibaba.android.projection.widget.ProjectionRecordView;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import unnamed.CodeWrapper;

final class FocusProjectionActivity$19 implements ProjectionRecordView.RecordListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$19(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    @Override
    public final void onClose() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.setLoading(this.activity, false);
        this.activity.deviceSelector.reset();
    }

    @Override
    public final void onRecordClick(View view, CodeWrapper codeWrapper) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null record still resets the selector and clicks submit, using whatever code is
        // already in the input.
        if (codeWrapper != null) {
            this.activity.codeInput.setCastCode(codeWrapper.code);
        }
        this.activity.deviceSelector.reset();
        if (this.activity.submitButton != null) {
            this.activity.submitButton.performClick();
        }
        DoraemonUT.uploadClickProps(view, "his_code_click", null, "a2q0r.11900331.1.his_code_click");
    }
}
