/*
 * Runnable that asks ContactInterface to preload contacts only while the activity has no contact
 * fragment yet; once that fragment exists a run does nothing.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

final class HomeActivity$26 implements Runnable {
    final HomeActivity this$0;

    HomeActivity$26(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void run() {
        if (this.this$0.contactFragment == null) {
            ContactInterface.getInstance().preloadContacts();
        }
    }
}
