/*
 * Task that shows the must-see tip next to its anchor and schedules its dismissal. It does nothing
 * once the activity is gone. The tip is shown only when both the tip and its anchor exist, and the
 * preference is then set to false. When the essential switch exists, a dismiss task is posted on
 * it 3 seconds later, whether or not the tip was shown.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.Context;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;
import unnamed.PreferenceStore;
import unnamed.ResourceUtils;

final class CirclePostActivity$8 implements Runnable {
    final CirclePostActivity activity;

    CirclePostActivity$8(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.activity)) {
            try {
                if (!(this.activity.mustSeeTips == null || this.activity.tipsAnchorView == null)) {
                    // The x offset is screen width minus tip height, 16dp and half the switch
                    // width. For example, with a 1080 px screen, a 100 px tip, 48 px for 16dp and
                    // a 120 px switch: 1080 - 100 - 48 - 60 = 872. A y offset of minus 80dp raises
                    // the tip above the anchor.
                    int height = ((AppUtils.getScreenWidth((Context) this.activity) - this.activity.mustSeeTips.getHeight()) - ResourceUtils.getDimensionPixelSize(R.dimen.dp16)) - (this.activity.essentialSwitch.getWidth() / 2);
                    this.activity.mustSeeTips.show(this.activity.tipsAnchorView, height, -ResourceUtils.getDimensionPixelSize(R.dimen.dp80));
                    PreferenceStore.putBoolean("pref_key_post_mustsee_tips", false);
                }
            } catch (RuntimeException e) {
                // A failure while showing the tip is logged and swallowed, so the dismiss task is
                // still scheduled.
                CircleLogger.logCircleMessage(e.getMessage());
            }
            if (this.activity.essentialSwitch != null) {
                this.activity.essentialSwitch.postDelayed(new CirclePostActivity$8$1(this), 3000L);
            }
        }
    }
}
