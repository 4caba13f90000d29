package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;
import android.widget.AbsListView;

import com.pnf.dex2jar1;

/**
 * List scroll listener for tab 0. onScrollStateChanged is left empty because only the scroll
 * position matters.
 */
final class HomeActivity$77 implements AbsListView.OnScrollListener {
    final /* synthetic */ HomeActivity activity;

    HomeActivity$77(HomeActivity home) {
        this.activity = home;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // searchVisible is set even when another tab is current, while the bar itself is shown
        // only on tab 0.
        if (firstVisibleItem != 0) {
            HomeActivity.hideSearchState(this.activity, this.activity.currentTab == 0);
            this.activity.searchVisible = true;
        } else {
            HomeActivity.hideSearchState(this.activity, false);
            this.activity.searchVisible = false;
        }
        // While sessions are unread, the header is left as it is and showHeaderOnChat is not
        // changed.
        if (!this.activity.hasSessionUnread) {
            // The header stays visible only while the first item sits fully at the top
            if (absListView != null && firstVisibleItem == 0 && visibleItemCount > 0 && absListView.getChildCount() > 0) {
                View item = absListView.getChildAt(0);
                if (item != null && item.getY() >= 0.0f) {
                    if (this.activity.currentTab == 0) {
                        HomeActivity.showHeaderNotice(this.activity);
                    }
                    this.activity.showHeaderOnChat = false;
                    return;
                }
            }
            if (this.activity.currentTab == 0) {
                HomeActivity.hideHeaderNotice(this.activity);
            }
            this.activity.showHeaderOnChat = true;
        }
    }
}
