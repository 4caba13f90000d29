package unnamed;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** The folder settings screen and its presenter: the folder's conversations, its name and its disbanding. */
public interface CategoryContract {

    interface View extends BaseView<Presenter> {
        void onTitleChanged(String title);

        void onFinishRequested();

        void onDisbandSuccess();

        void onDisbandResult(boolean success);

        void onDisbandFinished();

        void onSessionsChanged();

        void showToast(String msg, String error);
    }

    interface Presenter extends BasePresenter {
        /** The folder's conversations as shown; the same list all along. */
        List<DingtalkConversation> getConversations();

        void loadData();

        void disband();

        void addConversation(Conversation conversation);

        boolean containsConversation(String cid);

        void removeConversations(List<String> cids);

        void release();
    }
}
