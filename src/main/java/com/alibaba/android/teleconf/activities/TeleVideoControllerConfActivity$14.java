/*
 * Handles a click by showing the first-use guide for switching video mode, anchored on the clicked
 * view itself rather than on a stored guide view.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import com.pnf.dex2jar1;

final class TeleVideoControllerConfActivity$14 implements View.OnClickListener {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$14(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TeleVideoControllerConfActivity.showFirstGuide(this.this$0, "video_switch_mode_first_guide_key", v);
    }
}
