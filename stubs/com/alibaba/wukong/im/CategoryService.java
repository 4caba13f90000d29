// Stand-in for the IM SDK's CategoryService: moves conversations into folders and tells the listeners.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.Listeners;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CategoryService {
    private final List<Object> mListeners = new CopyOnWriteArrayList<>();

    /** The listener's onConversationsChanged(List) is called with the moved conversations. */
    public void addCategoryChangeListener(Object listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCategoryChangeListener(Object listener) {
        mListeners.remove(listener);
    }

    public void moveConversations(List<String> cids, long categoryId, Callback<Void> callback) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        List<Conversation> moved = new ArrayList<>();
        if (cids != null) {
            for (String cid : cids) {
                ConversationImpl c = service.find(cid);
                if (c != null) {
                    c.setCategoryId(categoryId);
                    moved.add(c);
                }
            }
        }
        if (!moved.isEmpty()) {
            for (Object l : mListeners) {
                Listeners.call(l, "onConversationsChanged", moved);
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
