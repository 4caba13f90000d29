/*
 * Runnable that sends a batch of picked entities to the current conversation. Items that are not
 * spaces are sent directly. In a multi conversation, SpaceDo items are sent one by one after any
 * missing org id is filled in. In other conversations they are sorted into the activity's
 * spaceSelectedList and spaceList, and after the loop the selected ones are sent one at a time and
 * the rest as one list. The result of that list send goes to ChatMsgActivity$83$4$1, which reads
 * the three statistics strings kept here.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ConversationUtils;

final class ChatMsgActivity$83$4 implements Runnable {
    final ArrayList val$entitiesList;
    final String val$spaceStatisticKey;
    final String val$spaceStatisticSrc;
    final String val$to;
    final ChatMsgActivity$83 this$1;

    ChatMsgActivity$83$4(ChatMsgActivity$83 outer, ArrayList arrayList, String spaceStatisticKey, String spaceStatisticSrc, String to) {

        this.this$1 = outer;
        this.val$entitiesList = arrayList;
        this.val$spaceStatisticKey = spaceStatisticKey;
        this.val$spaceStatisticSrc = spaceStatisticSrc;
        this.val$to = to;
    }

    @Override
    public final void run() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.this$1.activity.conversation.conversationId();
        Iterator it = this.val$entitiesList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // The sender is checked again for every item; items met while it is not valid are
            // skipped, not queued, and the loop goes on.
            if (ChatMsgActivity.isSenderValid(this.this$1.activity)) {
                if (next instanceof SpaceDo) {
                    SpaceDo spaceDo = (SpaceDo) next;
                    if (ConversationUtils.isMultiConversation(this.this$1.activity.conversation)) {
                        // An org id that is empty or the text "0" is replaced by the value that
                        // getOrgId returns for the space id, written as a decimal string.
                        if (TextUtils.isEmpty(spaceDo.orgId) || spaceDo.orgId.equals("0")) {
                            spaceDo.orgId = Long.toString(SpaceInterface.getInstance().getOrgId(spaceDo.spaceId));
                        }
                        this.this$1.activity.messageSender.sendEntity(spaceDo);
                    } else if (SpaceInterface.getInstance().isSelectedSpace(spaceDo)) {
                        if (this.this$1.activity.spaceSelectedList == null) {
                            this.this$1.activity.spaceSelectedList = new LinkedList();
                        }
                        this.this$1.activity.spaceSelectedList.add(spaceDo);
                    } else {
                        if (this.this$1.activity.spaceList == null) {
                            this.this$1.activity.spaceList = new LinkedList();
                        }
                        this.this$1.activity.spaceList.add(spaceDo);
                    }
                } else {
                    this.this$1.activity.messageSender.sendEntity(next);
                }
            }
        }
        // The conversation type is read again, and the lists are sent only for conversations that
        // are not multi.
        if (!ConversationUtils.isMultiConversation(this.this$1.activity.conversation)) {
            if (this.this$1.activity.spaceSelectedList != null && this.this$1.activity.spaceSelectedList.size() > 0) {
                // pollFirst drains spaceSelectedList, so each selected space is sent once through
                // sendSelectedSpace with null as the last argument.
                while (!this.this$1.activity.spaceSelectedList.isEmpty()) {
                    SpaceDo spaceDo = (SpaceDo) this.this$1.activity.spaceSelectedList.pollFirst();
                    if (spaceDo != null) {
                        SpaceInterface.getInstance().sendSelectedSpace(spaceDo, this.this$1.activity.conversation, null);
                    }
                }
            }
            // Unlike the selected list, spaceList is passed as it is and is not emptied in this
            // method.
            if (this.this$1.activity.spaceList != null && this.this$1.activity.spaceList.size() > 0) {
                SpaceInterface.getInstance().sendSpaceList(this.this$1.activity, this.this$1.activity.conversation, this.this$1.activity.spaceList,
                        new ChatMsgActivity$83$4$1(this));
            }
        }
    }
}
