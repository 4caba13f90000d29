/*
 * onClick closes the dialog and finds the picked group by the cid in the conversation's display
 * map. It then adds the activity's userId as a member, tells the conversation service that the
 * members changed, and reports success. A cid with no matching group reports GROUP_NOT_FOUND, with
 * the cid as the reason.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.conversation.ConversationImpl;

/**
 * The confirm dialog's sure button: the screen's user joins the picked group as a member, and
 * Add2GroupActivity$4$2$1 tells the outcome.
 */
final class Add2GroupActivity$4$2 implements DialogInterface.OnClickListener {
    final Add2GroupActivity$4 parent;
    final DingtalkConversation conversation;

    Add2GroupActivity$4$2(Add2GroupActivity$4 parent, DingtalkConversation conversation) {
        this.parent = parent;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Add2GroupActivity$4$2$1 callback = new Add2GroupActivity$4$2$1(this);
        String cid = conversation.mConversationMap.get("cid");
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        ConversationImpl group = service.find(cid);
        if (group == null) {
            callback.onException("GROUP_NOT_FOUND", cid);
            return;
        }
        group.addMember(parent.activity.userId, Member.RoleType.MEMBER);
        service.notifyChanged("members", group);
        // Success is reported with null data right after the local change; nothing here waits for
        // a server reply.
        callback.onDataReceived(null);
    }
}
