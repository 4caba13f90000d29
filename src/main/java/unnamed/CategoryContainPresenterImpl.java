/*
 * Holds one folder's conversations in a single list that the screen reads through
 * getConversations. loadConversations fills that list, and updateConversation and
 * removeConversations change it in place. The constructor registers a folder listener with the IM
 * category service and hands the presenter to the view. destroy unregisters that listener, so it
 * has to be called when the screen goes away.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a folder's conversations for its screen, and tells the screen when the folder is
 * disbanded.
 */
public class CategoryContainPresenterImpl implements CategoryContainContract.Presenter {
    private final CategoryContainContract.View view;
    private final CategoryObject category;
    private final List<Conversation> conversations = new ArrayList<>();
    /**
     * Reacts only to disbanding, and only of this folder while the screen's activity is alive; the
     * other events keep their empty defaults.
     */
    private final CategoryChangeListener listener = new CategoryChangeListener() {
        @Override
        public void onCategoryDisbanded(CategoryObject disbanded) {
            if (disbanded != null && disbanded.id == category.id && view.isActivityAlive()) {
                view.onCategoryDisbanded();
            }
        }
    };

    public CategoryContainPresenterImpl(Context context, CategoryContainContract.View view, CategoryObject category) {
        this.view = view;
        this.category = category;
        IMModule.getInstance().getService(CategoryService.class).addCategoryChangeListener(listener);
        view.setPresenter(this);
    }

    @Override
    public List<Conversation> getConversations() {
        return conversations;
    }

    @Override
    public void loadConversations() {
        view.showLoading();
        // Asks the service synchronously, then clears and refills the list in place, so the list
        // the screen already holds stays the same object.
        List<Conversation> loaded = IMModule.getInstance().getService(CategoryService.class).listConversations(category.id);
        conversations.clear();
        conversations.addAll(loaded);
        view.hideLoading();
        view.onDataChanged();
    }

    @Override
    public void updateConversation(Conversation conversation) {
        // Matches by conversation id: an existing entry is replaced where it stands, and an
        // unknown conversation is put first.
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).conversationId().equals(conversation.conversationId())) {
                conversations.set(i, conversation);
                return;
            }
        }
        conversations.add(0, conversation);
    }

    @Override
    public boolean containsConversation(String cid) {
        for (Conversation conversation : conversations) {
            if (conversation.conversationId().equals(cid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeConversations(List<String> cids) {
        if (cids == null) {
            return;
        }
        // Walks from the end so that removing index i does not shift the entries still to be
        // checked.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            if (cids.contains(conversations.get(i).conversationId())) {
                conversations.remove(i);
            }
        }
    }

    @Override
    public void destroy() {
        IMModule.getInstance().getService(CategoryService.class).removeCategoryChangeListener(listener);
    }
}
