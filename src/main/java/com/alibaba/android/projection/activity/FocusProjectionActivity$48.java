/*
 * Click handler that closes a projection hint dialog. It logs the close under the "focus" tag with
 * the activity's TAG, then dismisses the dialog passed in at construction. No other activity state
 * changes.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.alibaba.android.projection.widget.ProjectionHintDialog;
import com.pnf.dex2jar1;

final class FocusProjectionActivity$48 implements View.OnClickListener {
    final FocusProjectionActivity activity;
    final ProjectionHintDialog dialog;

    FocusProjectionActivity$48(FocusProjectionActivity focusProjectionActivity, ProjectionHintDialog projectionHintDialog) {
        this.activity = focusProjectionActivity;
        this.dialog = projectionHintDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "Close the hint dialog");
        this.dialog.dismiss();
    }
}
