/*
 * Handles a click by showing the first-use guide for switching the main video. For the host only,
 * it also reveals the mode guide of the mode control view.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.pnf.dex2jar1;

final class TeleVideoControllerConfActivity$13 implements View.OnClickListener {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$13(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TeleVideoControllerConfActivity.showFirstGuide(this.this$0, "video_switch_main_first_guide_key", this.this$0.videoSwitchGuide);
        // Each link is null-checked, so the mode guide appears only when the control view and its
        // guide both exist; 0 is View.VISIBLE.
        if (this.this$0.isHost && this.this$0.modeControlView != null && this.this$0.modeControlView.getModeGuide() != null) {
            this.this$0.modeControlView.getModeGuide().setVisibility(0);
        }
    }
}
