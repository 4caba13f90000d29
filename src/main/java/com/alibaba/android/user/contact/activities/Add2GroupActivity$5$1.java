package com.alibaba.android.user.contact.activities;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the loaded group conversations into the list's rows off the UI thread (each row keeps the
 * conversation's fields, as a search result does), then hands them to Add2GroupActivity$5$1$1 on
 * the UI thread. Groups with tag 7 are left out, as the search leaves them out.
 */
final class Add2GroupActivity$5$1 implements Runnable {
    final Add2GroupActivity$5 callback;
    final List list;

    Add2GroupActivity$5$1(Add2GroupActivity$5 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        ArrayList<DingtalkConversation> rows = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                if (!(item instanceof Conversation)) {
                    continue;
                }
                Conversation conversation = (Conversation) item;
                if (conversation.tag() == 7) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                map.put("cid", conversation.conversationId());
                map.put("title", conversation.title());
                map.put("tag", String.valueOf(conversation.tag()));
                map.put("icon", conversation.groupIcon());
                DingtalkConversation row = DingtalkConversation.castToDisplay(map);
                row.mConversation = conversation;
                rows.add(row);
            }
        }
        callback.activity.runOnUiThread(new Add2GroupActivity$5$1$1(this, rows));
    }
}
