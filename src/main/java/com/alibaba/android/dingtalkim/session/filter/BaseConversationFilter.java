/*
 * Removes from a caller's list, in place, every conversation that the subclass's isFilter rule
 * picks, for raw conversations and display rows alike. SessionPresenter runs filter before merging
 * and filterDisplay on the merged, sorted list.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.Iterator;
import java.util.List;

/** A conversation list filter by one rule: the conversations that isFilter picks are left out. */
public abstract class BaseConversationFilter implements IMInterface.ConversationFilter {
    /** True for a conversation the list leaves out. */
    protected abstract boolean isFilter(Conversation conversation);

    @Override
    public void filter(List<Conversation> conversations) {
        if (conversations == null) {
            return;
        }
        Iterator<Conversation> it = conversations.iterator();
        while (it.hasNext()) {
            if (isFilter(it.next())) {
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // plain list remove inside the loop would raise; the list must allow removal.
                it.remove();
            }
        }
    }

    @Override
    public void filterDisplay(List<DingtalkConversation> conversations) {
        if (conversations == null) {
            return;
        }
        Iterator<DingtalkConversation> it = conversations.iterator();
        while (it.hasNext()) {
            DingtalkConversation display = it.next();
            // Null rows are dropped without asking the rule, but a row whose mConversation is null
            // is still passed to isFilter.
            if (display == null || isFilter(display.mConversation)) {
                it.remove();
            }
        }
    }
}
