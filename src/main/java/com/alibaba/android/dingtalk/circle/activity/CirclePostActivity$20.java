/*
 * Confirm handler that removes one photo, the one captured at construction, from the picked list
 * and clears attachment state. It then runs the same view refresh, send-button update and tip
 * reset as the clear-all handler.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.DialogInterface;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.pnf.dex2jar1;

final class CirclePostActivity$20 implements DialogInterface.OnClickListener {
    final PhotoPickResult result;

    final CirclePostActivity activity;

    CirclePostActivity$20(CirclePostActivity circlePostActivity, PhotoPickResult photoPickResult) {
        this.activity = circlePostActivity;
        this.result = photoPickResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.updateAttachmentState(null);
        // The photo is removed only when the result is non-null and the list exists and holds it.
        // Otherwise the list stays as it is, but the views are still refreshed.
        if (!(this.result == null || this.activity.pickedPhotos == null || !this.activity.pickedPhotos.contains(this.result))) {
            this.activity.pickedPhotos.remove(this.result);
        }
        this.activity.refreshPhotoViews();
        this.activity.refreshAttachmentViews();
        this.activity.updateSendButtonState();
        if (this.activity.inputPanel != null) {
            this.activity.inputPanel.tipsShown = false;
        }
        // Re-enabling the smart tip manager undoes the setEnabled(false) applied when a link is
        // chosen.
        if (this.activity.smartTipManager != null) {
            this.activity.smartTipManager.setEnabled(true);
        }
    }
}
