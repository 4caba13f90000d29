/*
 * Click handler that shares the forwarded message's linked content (url, title, text, picture url)
 * through ContactInterface and finishes the activity. When that content is null, it shows a
 * load-error toast instead.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.im.MessageContent;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

final class MsgForwardActivity$20 implements View.OnClickListener {
    final MsgForwardActivity activity;

    MsgForwardActivity$20(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        // The cast assumes the message content is LinkedContent. Any other content type throws
        // ClassCastException before the null check is reached.
        MessageContent.LinkedContent linkedCont = (MessageContent.LinkedContent) this.activity.forwardMessage.messageContent();
        if (linkedCont != null) {
            ContactInterface.getInstance().shareLink(this.activity, linkedCont.url(), linkedCont.title(), linkedCont.text(), linkedCont.picUrl());
            this.activity.finish();
            return;
        }
        // On this path the activity is not finished.
        AppUtils.showToastRes(R.string.load_error);
    }
}
