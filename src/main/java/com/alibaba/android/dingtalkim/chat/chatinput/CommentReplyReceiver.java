/*
 * Handles a broadcast that asks to reply to a message's comment from the chat input. It reads a
 * Message and a user name from the intent, then either opens the message detail screen or switches
 * the input proxy into reply mode. In reply mode it caches the message and may append a quote
 * label with an at-user map. The input proxy supplies the bar, the text manager and the ban state;
 * the host context supplies the Activity and the resources.
 */
package com.alibaba.android.dingtalkim.chat.chatinput;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.ChatConstants;
import unnamed.CommentReplyInfo;
import unnamed.ChatInputProxy;
import unnamed.ReplyInputCache;
import com.alibaba.android.rimet.R;
import unnamed.TextInputManager;

public class CommentReplyReceiver extends BroadcastReceiver {

    // 输入内容缓存
    private ReplyInputCache replyInputCache;
    private Context hostContext;
    private ChatInputProxy chatInputProxy;

    public CommentReplyReceiver(Context context, ChatInputProxy chatInputProxy) {
        this.hostContext = context;
        this.chatInputProxy = chatInputProxy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (chatInputProxy == null) {
            return;
        }

        Serializable messageStr = intent.getSerializableExtra("message");
        String userName = intent.getStringExtra("user_name");
        // Both extras are required; an empty name, or an extra that is absent or not a Message,
        // ends handling with no feedback.
        if (TextUtils.isEmpty(userName) || !(messageStr instanceof Message)) {
            return;
        }

        Message message = (Message) messageStr;
        // A content type of 1600 takes the reply path even when the message already has reaction
        // comments.
        boolean isDingCardMessage = message.messageContent() != null
                && message.messageContent().type() == 1600;

        // 输入栏不可见，或消息已有评论（DING卡片消息除外）时，打开消息详情
        if (!((chatInputProxy.getInputBar() != null && (chatInputProxy.getInputBar().getVisibility()) == View.VISIBLE)
                && (isDingCardMessage || (ChatConstants.getCommentCount(message, "reaction_comment_count") <= 0L)))) {
            // Reached when the input bar is missing or not visible, or when a message of another
            // content type has a reaction comment count above 0. The detail screen opens only if
            // the host context is an Activity.
            if (hostContext instanceof Activity) {
                ChatConstants.showMessageDetail((Activity) hostContext, message);
            }
            return;
        }

        // 禁言时不可操作
        if (chatInputProxy.isOperationBanned()) {
            AppUtils.showToast(R.string.dt_banned_cannot_do_this_operation);
            return;
        }

        // 获取输入缓存
        TextInputManager textInputManager = chatInputProxy.getTextInputManager();
        if (textInputManager != null) {
            // replyInputCache is a field, so when the text manager is null now, a cache kept from
            // an earlier broadcast is still used.
            replyInputCache = textInputManager.replyCache;
        }
        if (replyInputCache == null) {
            return;
        }

        // 切换到回复输入模式
        chatInputProxy.setInputMode(1);

        // 添加inputCache的数据
        replyInputCache.add(message);
        // The message goes into the in-memory cache first and is then handed to ChatConstants to
        // store the reply state.
        ChatConstants.cacheReply(message, replyInputCache);

        // 处理高度
        chatInputProxy.setBottomOffset(AppUtils.dp2px(hostContext, 46.0F));

        // 添加at人信息
        CommentReplyInfo commentReplyInfo = ChatConstants.buildCommentReplyInfo(message, userName);
        // The quote label, the colon and the at-uid map are added only when the reply info has at
        // least one at-uid and the cache reports that it does not contain the message.
        if (commentReplyInfo != null && commentReplyInfo.atUids != null && !commentReplyInfo.atUids.isEmpty() && !replyInputCache.contains(message)) {
            EmojiconEditText inputEditText = chatInputProxy.getInputBar().getSendMessageEditText();
            inputEditText.append(hostContext.getString(R.string.dt_im_message_quote));
            inputEditText.append(":");
            if (textInputManager != null) {
                textInputManager.setAtUidMap(commentReplyInfo.atUids);
            }
        }
    }
}
