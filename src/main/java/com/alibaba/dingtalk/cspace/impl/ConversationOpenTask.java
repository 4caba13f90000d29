/*
 * Gathers what is needed to open a chat message's file preview. ConversationOpenCallback sets the
 * looked-up conversation, when there is one, and then calls start. start builds the preview
 * arguments and opens the file through AccountUtils.
 */
package com.alibaba.dingtalk.cspace.impl;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;

import unnamed.AccountUtils;

/** Opens a file of a chat message, after the message's conversation (when it names one) is known. */
final class ConversationOpenTask {
    final SpaceInterfaceImpl impl;
    final String from;
    final SpaceDo spaceDo;
    final long orgId;
    final Activity activity;
    final long sendTime;
    final Bundle extra;
    final String conversationId;
    /**
     * Null until a lookup succeeds; start works without it.
     */
    Conversation conversation;

    ConversationOpenTask(SpaceInterfaceImpl impl, String from, SpaceDo spaceDo, long orgId, Activity activity, long sendTime, Bundle extra) {
        this.impl = impl;
        this.from = from;
        this.spaceDo = spaceDo;
        this.orgId = orgId;
        this.activity = activity;
        this.sendTime = sendTime;
        this.extra = extra;
        // The id in extra wins, and the entry's cid is the fallback. For example, with no
        // conversation_id in extra and spaceDo.cid "c1", the result is "c1"; with both absent it
        // is null.
        String cid = extra != null ? extra.getString("conversation_id") : null;
        this.conversationId = cid != null ? cid : (spaceDo != null ? spaceDo.cid : null);
    }

    /** Opens the file's preview with the message's details. */
    void start() {
        // Copies extra so that the keys added here leave the caller's bundle as it was.
        Bundle args = extra != null ? new Bundle(extra) : new Bundle();
        args.putParcelable("data", spaceDo);
        args.putLong("msg_send_time", sendTime);
        args.putString("im_navigator_from", from);
        // A successful lookup's id overwrites any conversation_id copied from extra.
        if (conversation != null) {
            args.putString("conversation_id", conversation.conversationId());
        }
        AccountUtils.open(activity, spaceDo, orgId, args, null);
    }
}
