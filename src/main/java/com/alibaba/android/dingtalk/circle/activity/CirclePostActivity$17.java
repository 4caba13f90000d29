/*
 * Confirm handler that drops every picked photo and clears any attachment state, then redraws the
 * photo and attachment views and re-evaluates the send button. It also resets the input panel's
 * tips flag and re-enables the smart tip manager, which choosing a link turns off.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

final class CirclePostActivity$17 implements DialogInterface.OnClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$17(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.updateAttachmentState(null);
        if (this.activity.pickedPhotos != null) {
            this.activity.pickedPhotos.clear();
        }
        this.activity.refreshPhotoViews();
        this.activity.refreshAttachmentViews();
        this.activity.updateSendButtonState();
        if (this.activity.inputPanel != null) {
            this.activity.inputPanel.tipsShown = false;
        }
        if (this.activity.smartTipManager != null) {
            this.activity.smartTipManager.setEnabled(true);
        }
    }
}
