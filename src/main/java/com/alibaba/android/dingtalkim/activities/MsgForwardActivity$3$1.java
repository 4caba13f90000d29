/*
 * Runnable that turns raw conversations into the forward target list. ConversationGrouper fills
 * four fresh collections using the activity's filter settings and excluded ids, and the first
 * resulting conversation gets the recent-conversation section title. If self chat is disabled or
 * the current uid is not positive, the list is shown at once. Otherwise the self chat is fetched,
 * and MsgForwardActivity$3$1$1 calls showConversations from its callback.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CollectionUtils;
import com.alibaba.android.rimet.R;
import unnamed.ConversationUtils;
import unnamed.ConversationGrouper;

final class MsgForwardActivity$3$1 implements Runnable {
    final MsgForwardActivity$3 owner;
    final List val$conversations;

    MsgForwardActivity$3$1(MsgForwardActivity$3 toOwner, List list) {
        this.owner = toOwner;
        this.val$conversations = list;
    }

    @Override
    public final void run() {
        ArrayList<DingtalkConversation> tmpData = new ArrayList<>();
        ArrayList<Long> uidList = new ArrayList<>();
        HashMap<String, DingtalkConversation> displayConversationHashMap = new HashMap<>();
        ArrayList<DingtalkConversation> mailData = new ArrayList<>();
        // The output collections start empty and are filled by the grouper. The same instances
        // reach showConversations, either directly or through the self chat callback.
        ConversationGrouper.group(this.val$conversations, this.owner.activity.filterMode, this.owner.activity.excludedIds, this.owner.activity.filterScope, this.owner.activity.filterOptions, tmpData, uidList, displayConversationHashMap, mailData);
        HashMap<String, String> sectionMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(tmpData)) {
            DingtalkConversation recentConv = tmpData.get(0);
            if (!(recentConv == null || recentConv.mConversation == null)) {
                sectionMap.put(recentConv.mConversation.conversationId(), this.owner.activity.getString(R.string.chat_recent_conversation));
            }
        }
        long curUid = AppContextHolder.getInstance().account.getCurrentUid();
        // A uid of 0 or below skips the lookup, since the self chat cid is built from that uid
        // paired with itself.
        if (!IMInterface.getInstance().isSelfChatEnabled() || curUid <= 0) {
            this.owner.activity.showConversations(tmpData, sectionMap, uidList, displayConversationHashMap, mailData);
            return;
        }
        // Load the current user's own chat and pin it to the top of the list
        IMEngine.getIMService(ConversationService.class).getConversation(new MsgForwardActivity$3$1$1(this, sectionMap, tmpData, uidList, curUid, displayConversationHashMap, mailData), ConversationUtils.singleChatCid(curUid, curUid));
    }
}
