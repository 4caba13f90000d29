/*
 * Click handler that keeps the owning activity and reads its share status on each click. While a
 * share is Preparing or Running it stops the share; in any other status it finishes the activity.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.alibaba.android.projection.data.FocusConstants;
import com.pnf.dex2jar1;

final class FocusProjectionActivity$10 implements View.OnClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$10(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Stops a share that is starting or running, otherwise leaves the screen.
        if (this.activity.shareStatus == FocusConstants.AppShareStatus.Preparing || this.activity.shareStatus == FocusConstants.AppShareStatus.Running) {
            this.activity.stopSharing();
        } else {
            this.activity.finish();
        }
    }
}
