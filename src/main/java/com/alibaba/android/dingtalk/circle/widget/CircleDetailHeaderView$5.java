/*
 * Opens the author's profile when the avatar in the detail header is tapped, and does nothing for
 * a missing or default author, for a non-positive uid, or when the host activity is gone.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

import unnamed.AppUtils;
import unnamed.NumberUtils;

/** A tap on the header's avatar opens the author's profile in the post's org. */
public final class CircleDetailHeaderView$5 implements View.OnClickListener {
    /**
     * The header, post and author are captured when the listener is made, so a tap uses what was
     * bound at that time.
     */
    final CircleDetailHeaderView headerView;
    final SNPostObject post;
    final SNUserObject author;

    public CircleDetailHeaderView$5(CircleDetailHeaderView headerView, SNPostObject post, SNUserObject author) {
        this.headerView = headerView;
        this.post = post;
        this.author = author;
    }

    @Override
    public final void onClick(View v) {
        // Default authors (the org itself) have no profile.
        if (author == null || author.isDefault() || author.uid <= 0) {
            return;
        }
        // The profile opens only from a live Activity context; otherwise the tap is dropped.
        if (headerView.getContext() instanceof Activity && AppUtils.isActivityAlive((Activity) headerView.getContext())) {
            // The org id is the post's bizId read as a long, with 0 as the fallback; a null post
            // also gives 0.
            long orgId = post == null ? 0L : NumberUtils.parseLong(post.bizId, 0L);
            ContactInterface.getInstance().openUserProfile((Activity) headerView.getContext(), author.uid, orgId, "", 0);
        }
    }
}
