package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** The screen of a folder's conversations, and its presenter. */
public interface CategoryContainContract {

    interface View extends BaseView<Presenter> {
        /** The folder's conversations changed. */
        void onDataChanged();

        /** The folder no longer exists. */
        void onCategoryDisbanded();
    }

    interface Presenter extends BasePresenter {
        /** The folder's conversations as shown; the same list all along. */
        List<Conversation> getConversations();

        void loadConversations();

        /** Puts the conversation in the list, in place of its older copy. */
        void updateConversation(Conversation conversation);

        boolean containsConversation(String cid);

        void removeConversations(List<String> cids);

        void destroy();
    }
}
