package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.List;

/** The list of messages that mention the user, and its presenter. */
public interface AtMeContract {

    interface AtMeView extends BaseView<AtMePresenter> {
        /** Shows the loaded messages; those from the anchor on were already read before. */
        void showHistory(long historyAnchor);

        void updateHistoryAnchor(long historyAnchor);

        void setHasMore(boolean hasMore);

        /** Marks these messages read in the list. */
        void appendMessageIds(List<Long> messageIds);

        void onLoadError(String code, String reason);

        void refreshList();

        void appendMessages(List<Message> messageList);

        boolean isNetworkAvailable();
    }

    interface AtMePresenter extends BasePresenter {
        void load();

        void loadMore();

        /** The messages shown, newest first; the same list all along. */
        List<Message> getMessages();

        void destroy();
    }
}
