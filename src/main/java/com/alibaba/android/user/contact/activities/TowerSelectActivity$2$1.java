/*
 * Posted by the profile-load callback to finish list setup. It adds a header and then attaches the
 * adapter: mode 0 gets the select-all header only when profiles exist, and every other mode gets a
 * blank 8 dp spacer view.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import unnamed.AppUtils;

final class TowerSelectActivity$2$1 implements Runnable {
    final TowerSelectActivity$2 outer;

    TowerSelectActivity$2$1(TowerSelectActivity$2 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (outer.activity.chooseMode == 0) {
            if (outer.activity.userProfiles.size() > 0) {
                outer.activity.listView.addHeaderView(outer.activity.headerView);
            }
        } else {
            View view = new View(outer.activity);
            view.setMinimumHeight(AppUtils.dpToPx(outer.activity, 8f));
            outer.activity.listView.addHeaderView(view);
        }
        // Headers are added before setAdapter because ListView on older platform versions accepts
        // header views only before an adapter is set.
        outer.activity.listView.setAdapter(outer.activity.adapter);
        outer.activity.adapter.notifyDataSetChanged();
    }
}
