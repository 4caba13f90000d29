/*
 * Broadcast receiver that copies the "unread_count" extra onto the red count of the session
 * sub-header's action bar button. It does nothing when the intent is null or the sub header does
 * not exist yet.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.pnf.dex2jar1;

final class HomeActivity$7 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$7(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (intent != null && this.activity.sessionSubHeader != null) {
            HomeActionBarButton actionBarButton = this.activity.sessionSubHeader.actionBarButton;
            // A missing extra reads as 0.
            int count = intent.getIntExtra("unread_count", 0);
            // The count is applied when it is positive or the button's current count is at least
            // 0. For example, an incoming 0 with a current -1 leaves the button unchanged.
            if (count > 0 || actionBarButton.getRedCount() >= 0) {
                actionBarButton.setRedCountNumberShow(true);
                actionBarButton.setRedCount(count);
            }
        }
    }
}
