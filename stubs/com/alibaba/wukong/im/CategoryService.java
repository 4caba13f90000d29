// Stand-in for the IM SDK's CategoryService: moves conversations into folders, renames and disbands folders, and tells the listeners.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.Listeners;
import com.alibaba.wukong.im.category.CategoryObject;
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

    /** Moves the conversations into the folder; the callback hears the cids of those that could not be moved (no such conversation). */
    public void moveConversations(List<String> cids, long categoryId, Callback<List<String>> callback) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        List<Conversation> moved = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        if (cids != null) {
            for (String cid : cids) {
                ConversationImpl c = service.find(cid);
                if (c != null) {
                    c.setCategoryId(categoryId);
                    moved.add(c);
                } else {
                    failed.add(cid);
                }
            }
        }
        if (!moved.isEmpty()) {
            for (Object l : mListeners) {
                Listeners.call(l, "onConversationsChanged", moved);
            }
        }
        if (callback != null) {
            callback.onSuccess(failed);
        }
    }

    /** The folder's conversations (of this session), newest first. */
    public List<Conversation> listConversations(long categoryId) {
        final List<Conversation> result = new ArrayList<>();
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> all) {
                for (Conversation c : all) {
                    if (c.getCategoryId() == categoryId) {
                        result.add(c);
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, Integer.MAX_VALUE, -1);
        return result;
    }

    /** Renames the folder; the listeners' onCategoryChanged hears it. */
    public void updateCategoryTitle(long categoryId, String title, Callback<CategoryObject> callback) {
        CategoryObject category = new CategoryObject();
        category.id = categoryId;
        category.title = title;
        for (Object l : mListeners) {
            Listeners.call(l, "onCategoryChanged", category);
        }
        if (callback != null) {
            callback.onSuccess(category);
        }
    }

    /** Disbands the folder: its conversations leave it (folder 0), then onCategoryDisbanded is told. */
    public void disbandCategory(CategoryObject category, Callback<Void> callback) {
        List<String> cids = new ArrayList<>();
        for (Conversation c : listConversations(category.id)) {
            cids.add(c.conversationId());
        }
        moveConversations(cids, 0L, null);
        for (Object l : mListeners) {
            Listeners.call(l, "onCategoryDisbanded", category);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
