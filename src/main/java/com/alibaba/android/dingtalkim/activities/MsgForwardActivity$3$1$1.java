/*
 * Final step of building the forward target list when the self chat is looked up. On a usable
 * result it pins the current user's own conversation at the top, labels it with the recommend-chat
 * section title, and records the uid and the conversation in the lookup map. It changes the
 * collections created by MsgForwardActivity$3$1 in place, then hands them all to
 * showConversations. On failure or a null result the list is shown as grouped, and a failure is
 * also logged.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.AppStringUtils;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;

final class MsgForwardActivity$3$1$1 implements Callback {
    final MsgForwardActivity$3$1 outer;
    final long val$curUid;
    final HashMap val$displayConversationHashMap;
    final ArrayList val$mailData;
    final HashMap val$sectionMap;
    final ArrayList val$tmpData;
    final ArrayList val$uidList;

    MsgForwardActivity$3$1$1(MsgForwardActivity$3$1 toOuter, HashMap sectionMap, ArrayList tmpData, ArrayList uidList, long curUid, HashMap displayConversationHashMap, ArrayList mailData) {
        this.outer = toOuter;
        this.val$sectionMap = sectionMap;
        this.val$tmpData = tmpData;
        this.val$uidList = uidList;
        this.val$curUid = curUid;
        this.val$displayConversationHashMap = displayConversationHashMap;
        this.val$mailData = mailData;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object o) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Iterator it;
        Conversation selfConv = (Conversation) o;
        if (selfConv != null) {
            DingtalkConversation dtConv = DingtalkConversation.castToDisplay(selfConv);
            // A result that fails to convert, or has no underlying conversation, is skipped, so
            // the list is shown as grouped.
            if (!(dtConv == null || dtConv.mConversation == null)) {
                // The key is the self chat id. If the self chat was also the first item, this
                // replaces the recent-conversation title set earlier for the same id.
                this.val$sectionMap.put(dtConv.mConversation.conversationId(), this.outer.owner.activity.getString(R.string.dt_conversation_recommend_chat));
                it = this.val$tmpData.iterator();
                // Removes at most the first entry with the same conversation id, so the self chat
                // appears once; e.g. [A, self, B] becomes [A, B], then [self, A, B].
                while (true) {
                    if (it.hasNext()) {
                        DingtalkConversation dtConversation = (DingtalkConversation) it.next();
                        if (dtConversation != null && dtConversation.mConversation != null && TextUtils.equals(dtConversation.mConversation.conversationId(), dtConv.mConversation.conversationId())) {
                            it.remove();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                this.val$tmpData.add(0, dtConv);
                // The uid is appended even if uidList already contains it.
                this.val$uidList.add(Long.valueOf(this.val$curUid));
                this.val$displayConversationHashMap.put(dtConv.mConversation.conversationId(), dtConv);
            }
        }
        this.outer.owner.activity.showConversations(this.val$tmpData, this.val$sectionMap, this.val$uidList, this.val$displayConversationHashMap, this.val$mailData);
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        this.outer.owner.activity.showConversations(this.val$tmpData, this.val$sectionMap, this.val$uidList, this.val$displayConversationHashMap, this.val$mailData);
        Logger4.log("im", null, AppStringUtils.concat("msg forward load my profile fail:", code, " reason,", reason));
    }
}
