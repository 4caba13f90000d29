package com.alibaba.android.rimet.biz.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pnf.dex2jar1;

final class HomeActivity$76 extends RecyclerView.OnScrollListener {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$76(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        if (recyclerView != null && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // Any scroll past the first item marks the contact search as wanted, but the search is
            // made visible only while tab 3 is current.
            if (firstVisibleItemPosition != 0) {
                if (this.activity.currentTab == 3) {
                    HomeActivity.updateContactSearchVisible(this.activity, true);
                } else {
                    HomeActivity.updateContactSearchVisible(this.activity, false);
                }
                this.activity.showContactSearch = true;
            } else {
                HomeActivity.updateContactSearchVisible(this.activity, false);
                this.activity.showContactSearch = false;
            }
            // The header stays visible only while the first item sits fully at the top
            if (firstVisibleItemPosition == 0 && recyclerView.getChildCount() > 0) {
                View item = recyclerView.getChildAt(0);
                if (item != null && item.getY() >= 0.0f) {
                    if (this.activity.currentTab == 3) {
                        HomeActivity.showHeaderNotice(this.activity);
                    }
                    this.activity.showHeaderOnContact = false;
                    return;
                }
            }
        }
        // Reached when there is no linear layout, no children, or the first item is partly
        // scrolled off the top.
        if (this.activity.currentTab == 3) {
            HomeActivity.hideHeaderNotice(this.activity);
        }
        this.activity.showHeaderOnContact = true;
    }
}
