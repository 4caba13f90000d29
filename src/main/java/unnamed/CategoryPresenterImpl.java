/*
 * Keeps the folder's conversations, wrapped for display by DingtalkConversation.castToDisplay, in
 * one list that the settings screen reads. loadData, addConversation and removeConversations
 * change that list in place. A listener registered with the category service in the constructor
 * passes renames and disbanding of this folder to the view while it is alive, and release
 * unregisters it. disband asks the service and reports the outcome to the view through its
 * callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Keeps one folder's conversations for its settings screen, follows its name and disbands it. */
public class CategoryPresenterImpl implements CategoryContract.Presenter {
    private final CategoryContract.View view;
    private final CategoryObject category;
    private final List<DingtalkConversation> conversations = new ArrayList<DingtalkConversation>();
    /**
     * Not final so that release can clear it; a null listener marks it as already removed.
     */
    private CategoryChangeListener listener;

    public CategoryPresenterImpl(Context context, CategoryContract.View view, CategoryObject category) {
        this.view = view;
        this.category = category;
        listener = new CategoryChangeListener() {
            @Override
            public void onCategoryChanged(CategoryObject changed) {
                // Events for other folders, or events that arrive after the screen's activity has
                // gone, are dropped.
                if (changed != null && changed.id == CategoryPresenterImpl.this.category.id && CategoryPresenterImpl.this.view.isActivityAlive()) {
                    CategoryPresenterImpl.this.view.onTitleChanged(changed.title);
                }
            }

            @Override
            public void onCategoryDisbanded(CategoryObject disbanded) {
                if (disbanded != null && disbanded.id == CategoryPresenterImpl.this.category.id && CategoryPresenterImpl.this.view.isActivityAlive()) {
                    CategoryPresenterImpl.this.view.onDisbandFinished();
                }
            }
        };
        service().addCategoryChangeListener(listener);
        view.setPresenter(this);
    }

    private static CategoryService service() {
        return IMEngine.getIMService(CategoryService.class);
    }

    @Override
    public List<DingtalkConversation> getConversations() {
        return conversations;
    }

    @Override
    public void loadData() {
        // Cleared before refilling so that a reload does not duplicate entries; the view is told
        // only once the list is complete.
        conversations.clear();
        for (Conversation c : service().listConversations(category.id)) {
            conversations.add(DingtalkConversation.castToDisplay(c));
        }
        view.onSessionsChanged();
    }

    @Override
    public void disband() {
        view.showLoading();
        // On success only onDisbandSuccess is called. On failure the view shows the error, is told
        // the disband failed and hides the loading shown above.
        service().disbandCategory(category, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                view.onDisbandSuccess();
            }

            @Override
            public void onException(String code, String reason) {
                view.showToast(code, reason);
                view.onDisbandResult(false);
                view.hideLoading();
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }

    @Override
    public void addConversation(Conversation conversation) {
        // A null conversation, or one whose id is already listed, is ignored; new ones go first.
        if (conversation != null && !containsConversation(conversation.conversationId())) {
            conversations.add(0, DingtalkConversation.castToDisplay(conversation));
        }
    }

    @Override
    public boolean containsConversation(String cid) {
        for (DingtalkConversation c : conversations) {
            // TextUtils.equals treats two nulls as equal, so a null cid matches an entry whose
            // conversation id is null; entries without a wrapped conversation never match.
            if (c != null && c.mConversation != null && TextUtils.equals(cid, c.mConversation.conversationId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeConversations(List<String> cids) {
        if (cids == null || cids.isEmpty()) {
            return;
        }
        // The iterator's remove drops entries during the walk without skipping any.
        for (Iterator<DingtalkConversation> it = conversations.iterator(); it.hasNext(); ) {
            DingtalkConversation c = it.next();
            if (c != null && c.mConversation != null && cids.contains(c.mConversation.conversationId())) {
                it.remove();
            }
        }
    }

    @Override
    public void release() {
        // A second call finds the listener null and does nothing.
        if (listener != null) {
            service().removeCategoryChangeListener(listener);
            listener = null;
        }
    }
}
