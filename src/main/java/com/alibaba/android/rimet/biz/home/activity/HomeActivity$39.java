/*
 * Runnable that moves the OA fragment to a keyword or a tag, but only while the activity is alive.
 * A non-empty keyword wins over the tag. The tag is used only when the keyword is null or empty,
 * and when both are empty nothing happens.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.text.TextUtils;

import com.alibaba.android.oa.fragment.OAFragment;
import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class HomeActivity$39 implements Runnable {
    final String val$keyword;
    final HomeActivity this$0;
    final String val$tag;

    HomeActivity$39(HomeActivity homeActivity, String keyword, String tag) {
        this.this$0 = homeActivity;
        this.val$keyword = keyword;
        this.val$tag = tag;
    }

    @Override
    public final void run() {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.this$0)) {
            if (!TextUtils.isEmpty(this.val$keyword)) {
                ((OAFragment) this.this$0.oaFragment).locateByKeyword(this.val$keyword);
            } else if (!TextUtils.isEmpty(this.val$tag)) {
                ((OAFragment) this.this$0.oaFragment).locateByTag(this.val$tag);
            }
        }
    }
}
