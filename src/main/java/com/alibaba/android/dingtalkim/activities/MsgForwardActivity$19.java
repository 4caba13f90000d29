/*
 * Click handler that shares a link built from the activity's shareUrl, shareTitle, shareContent
 * and shareImageUrl fields through ContactInterface, then finishes the activity.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.pnf.dex2jar1;

final class MsgForwardActivity$19 implements View.OnClickListener {
    final MsgForwardActivity activity;

    MsgForwardActivity$19(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        // Argument order is url, title, content, image. The other shareLink callers use the same
        // slots.
        ContactInterface.getInstance().shareLink(this.activity, this.activity.shareUrl, this.activity.shareTitle, this.activity.shareContent, this.activity.shareImageUrl);
        this.activity.finish();
    }
}
