/*
 * Declares the callbacks a feed screen implements. They cover loading and progress indicators,
 * title and header details, an unread count, today's and total like rankings, post pages with
 * database and load-more flags, load errors and single-post updates.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.topic.CircleUserLikeRankResult;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

public interface ProfileFeedContract {

    interface ProfileFeedView extends BaseView<Object> {

        void showLoading();

        void hideLoading();

        void showTitle(String title, boolean showAction);

        void showHeader(String title, String logo, String background, String slogan);

        void showUnreadCount(int unreadCount);

        void showLikeRank(CircleUserLikeRankResult todayRank, CircleUserLikeRankResult totalRank);

        void showPosts(SNPostResultObject postList, boolean fromDb, boolean loadMore);

        void showLoadError(boolean isLoadMore, String errorCode, String desc);

        void onPostUpdated(SNPostObject post);

        void showProgressDialog();

        void dismissProgressDialog();
    }
}
