/*
 * Click handler for the top bar. When a float dialog with a page URL is set and the content view
 * is shown, it sends that page as a link message and scrolls to the bottom. It hides the top bar
 * in every case.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;
import android.view.View;

import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;

final class ChatMsgActivity$6 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$6(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Visibility 8 is View.GONE, so a content view that is INVISIBLE still passes this check.
        if (!(this.activity.swFloatDialog == null || TextUtils.isEmpty(this.activity.swFloatDialog.mPageUrl)
                || this.activity.contentView == null || this.activity.contentView.getVisibility() == 8)) {
            // If the sender is not valid, nothing is sent, but the bar is still hidden below.
            if (ChatMsgActivity.isSenderValid(this.activity)) {
                CallbackProxyFactory.getInstance().ctrlClicked("oa_message_transmit_top_send_clicked");
                this.activity.messageSender.sendLink(this.activity.swFloatDialog.mPageUrl, this.activity.swFloatDialog.mTitle,
                        this.activity.swFloatDialog.mDescription, this.activity.swFloatDialog.mIconUrl, false);
                this.activity.scrollToBottom();
            }
        }
        // This runs whether or not a link was sent.
        this.activity.hideTopBar();
    }
}
