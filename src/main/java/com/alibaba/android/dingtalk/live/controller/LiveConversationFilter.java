/*
 * Removes, in place, every conversation that LiveFeatureSwitch does not allow to start a group
 * live. It handles both the raw conversation list and the display list, and leaves a null list
 * unchanged.
 */
package com.alibaba.android.dingtalk.live.controller;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import unnamed.LiveFeatureSwitch;

/** Keeps, in the conversation chooser, only the group conversations where a live may start. */
public class LiveConversationFilter implements IMInterface.ConversationFilter, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public void filter(List<Conversation> list) {
        if (list == null) {
            return;
        }
        // Removes through the iterator, which avoids the ConcurrentModificationException that
        // list.remove would cause during the loop.
        for (Iterator<Conversation> it = list.iterator(); it.hasNext(); ) {
            if (!LiveFeatureSwitch.isGroupLiveAllowed(it.next())) {
                it.remove();
            }
        }
    }

    @Override
    public void filterDisplay(List<DingtalkConversation> list) {
        if (list == null) {
            return;
        }
        for (Iterator<DingtalkConversation> it = list.iterator(); it.hasNext(); ) {
            DingtalkConversation item = it.next();
            // Null display items are dropped as well, before their conversation is read.
            if (item == null || !LiveFeatureSwitch.isGroupLiveAllowed(item.mConversation)) {
                it.remove();
            }
        }
    }
}
