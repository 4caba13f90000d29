/*
 * Runnable that shows the work-bubble tooltip anchored to the activity's action bar button, using
 * the WorkBubbleHelper's context and state. The built tooltip is stored back on the helper, so a
 * later run sees it and does not show a second one while it is visible.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.pnf.dex2jar1;

import unnamed.ToolTipBuilder;
import unnamed.WorkBubbleHelper;
import unnamed.WorkBubbleHelper$1;

final class HomeActivity$70 implements Runnable {
    final HomeActivity activity;

    HomeActivity$70(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        WorkBubbleHelper helper = this.activity.workBubbleHelper;
        HomeActionBarButton button = this.activity.actionBarButton;
        // Skipped when there is no button to anchor to, or when the helper's tooltip exists and is
        // already showing.
        if (button != null && (helper.tooltip == null || !helper.tooltip.isShowing())) {
            ToolTipBuilder builder = ToolTipBuilder.with(helper.context);
            // The listener is bound to the same helper that will hold the tooltip.
            builder.listener = new WorkBubbleHelper$1(helper);
            builder.text = helper.context.getString(R.string.work_bubble_tip);
            helper.tooltip = builder.anchor(button).setGravity(5).build();
            helper.tooltip.show();
        }
    }
}
