/*
 * Second step of the batch display-name lookup: receives the profiles fetched for the uid list and
 * starts resolving names one user at a time. It reads the conversation's owner id and the name
 * scheme for the saved category. It then calls ContactInterfaceImpl.access$18000 with a new empty
 * map and page 0, and passes a BatchDisplayNameSchemeCallback that delivers the finished map to
 * the caller.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.List;

import unnamed.AsyncCallback;
import unnamed.ContactLogger;

final class BatchDisplayNameListCallback implements AsyncCallback {
    final BatchDisplayNameConversationCallback parent;
    final Conversation conversation;

    BatchDisplayNameListCallback(BatchDisplayNameConversationCallback parent, Conversation conversation) {
        this.parent = parent;
        this.conversation = conversation;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List userProfileObjectList = (List) data;
        // An absent or empty profile list fails the whole batch with "101001" instead of yielding
        // an empty map.
        if (userProfileObjectList == null || userProfileObjectList.size() <= 0) {
            this.parent.callback.onException("101001", "getUserProfileList null");
            return;
        }
        long conversationOwnerId = IMInterface.getInstance().getOwnerId(this.conversation);
        // The profile list goes in where BatchDisplayNamePageCallback later keeps its uids, and
        // counting starts at page 0.
        ContactInterfaceImpl.access$18000(this.parent.impl, new HashMap(), 0, this.parent.conversationId, conversationOwnerId, userProfileObjectList, IMInterface.getInstance().getNameScheme(this.conversation, this.parent.finalCategory), new BatchDisplayNameSchemeCallback(this));
    }

    @Override
    public final void onException(String s, String s1) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.parent.callback.onException(s, s1);
        ContactLogger.debug("ContactInterfaceImpl", "batchGetDisplayName NameInterface getNameToShow onException s = ", new Object[]{s, ", s1 = ", s1});
    }
}
