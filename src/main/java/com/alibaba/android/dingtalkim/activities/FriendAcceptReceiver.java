/*
 * Tells the chat screen that a friend request was accepted. The broadcast must name a positive
 * user id equal to the peer derived from the activity's conversation id and carry the ACCEPTED
 * status value.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.pnf.dex2jar1;

import unnamed.ConversationUtils;

final class FriendAcceptReceiver extends BroadcastReceiver {
    final ChatMsgActivity activity;

    FriendAcceptReceiver(ChatMsgActivity chatMsgActivity) {
        activity = chatMsgActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (intent != null) {
            long targetUid = intent.getLongExtra("user_id", 0L);
            // A missing user_id defaults to 0 and is rejected by this check.
            if (targetUid > 0L) {
                long peerUid = ConversationUtils.getPeerUid(activity.conversationId);
                if (targetUid == peerUid && intent.getIntExtra("friend_request_status", -1) == FriendRequestObject.FriendRequestStatus.ACCEPTED.getValue()) {
                    activity.onFriendAccepted();
                }
            }
        }
    }
}
