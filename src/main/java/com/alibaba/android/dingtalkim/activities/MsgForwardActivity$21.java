/*
 * Click handler that shares the activity's mini app as a plain link through ContactInterface, then
 * finishes the activity.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.pnf.dex2jar1;

final class MsgForwardActivity$21 implements View.OnClickListener {
    final MsgForwardActivity activity;

    MsgForwardActivity$21(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        // Mini app fields fill shareLink's url, title, content and image slots as link, title,
        // content and icon, so the icon serves as the image.
        ContactInterface.getInstance().shareLink(this.activity, this.activity.miniAppInfo.miniAppLink, this.activity.miniAppInfo.miniAppTitle, this.activity.miniAppInfo.miniAppContent, this.activity.miniAppInfo.miniAppIcon);
        this.activity.finish();
    }
}
