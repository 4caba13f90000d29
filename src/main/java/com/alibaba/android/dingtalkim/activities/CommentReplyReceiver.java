/*
 * Handles a broadcast that asks to reply to or comment on a message in the open chat. The
 * broadcast is used only when it has a user name, a Message, and a menu seed equal to the
 * activity's current one, so broadcasts from an older menu are dropped. It then either puts the
 * input area into reply mode with the message quoted or opens the comment detail page.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.ChatConstants;
import unnamed.CommentReplyInfo;
import com.alibaba.android.rimet.R;

final class CommentReplyReceiver extends BroadcastReceiver {
    final ChatMsgActivity activity;

    CommentReplyReceiver(ChatMsgActivity chatMsgActivity) {
        activity = chatMsgActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Serializable serializable = intent.getSerializableExtra("message");
        long menuSeed = intent.getLongExtra("intent_key_menu_seed", 0L);
        String userName = intent.getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName) && menuSeed == activity.currentMenuSeed && serializable != null && (serializable instanceof Message)) {
            activity.refreshBottomBars();
            Message message = (Message) serializable;
            boolean isDingCard = true;
            if (message == null || message.messageContent() == null || message.messageContent().type() != 1600) {
                isDingCard = false;
            }
            // Visibility 0 is View.VISIBLE. Reply mode applies when the input layout is shown and
            // the message is of content type 1600 or has no positive reaction_comment_count
            // extension; otherwise the comment detail page opens.
            if (activity.onPrepareLayout.getVisibility() == 0 && (isDingCard || ChatConstants.getLongExtension(message, "reaction_comment_count") <= 0L)) {
                // Once loading has started, a banned-operation tip is shown and no reply is set
                // up.
                if (activity.isLoadingStarted()) {
                    AppUtils.showTipById(R.string.dt_banned_cannot_do_this_operation);
                } else
                if (activity.replyHelper != null) {
                    if (activity.chatMessageHandler != null) {
                        activity.chatMessageHandler.setShowing(false);
                    }
                    activity.inputMode = 1;
                    activity.prepareInput();
                    activity.replyHelper.setReplyMessage(message);
                    ChatConstants.bindReplyHelper(message, activity.replyHelper);
                    CommentReplyInfo replyInfo = ChatConstants.buildCommentReplyInfo(message, userName);
                    // The quote prefix and quoted text are appended only when the reply info has
                    // non-empty quoted content and the helper holds no quote for this message yet,
                    // so repeated broadcasts do not stack quotes.
                    if (replyInfo != null && replyInfo.quotedContent != null && !replyInfo.quotedContent.isEmpty() && !activity.replyHelper.hasQuote(message)) {
                        EmojiconEditText editText = activity.onPrepareLayout.getSendMessageEditText();
                        editText.append(activity.getString(R.string.dt_im_message_quote));
                        editText.append(":");
                        ChatMsgActivity.applyReplyInfo(activity, replyInfo.quotedContent);
                    }
                }
            } else {
                ChatConstants.openCommentDetail(activity, message);
            }
        }
    }
}
