/*
 * Defines the presenter and view pair for the must-see section as two nested abstract classes
 * whose hooks mostly default to doing nothing, so a subclass overrides only what it needs. A
 * presenter must implement loading posts, loading a topic by keyword and setting the refreshing
 * flag; every other presenter callback, from binding a post to handling picked photos, is an empty
 * default. Every view method is a default a subclass may override, and hasMore answers false
 * unless one does.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 必看部分的 P & V
 *
 */
public final class MustSeeContract {

    public static abstract class Presenter implements BasePresenter {
        public abstract void loadPosts();

        public abstract void loadTopic(String keyword);

        public abstract void setRefreshing(boolean isRefreshing);

        @Override
        public void onRefresh() {

        }

        public void onPostBound(SNPostObject postObject) {

        }

        public void onBizIdLoaded(String bizId) {

        }

        public void onTopicSelected(String bizId, long topicId) {

        }

        public void onHotTopicLoaded(FeedGroup hotTopicResult, String bizId) {

        }

        public void onPhotosPicked(ArrayList<PhotoPickResult> results, FeedGroup hotTopicResult) {

        }

        public void onStart() {

        }

        public void onStop() {

        }

        /**
         * Final and empty, like onDestroy below, so no presenter subclass can run code at creation
         * or destruction.
         */
        @Override
        public final void onCreate() {

        }

        @Override
        public final void onDestroy() {

        }
    }

    public static abstract class View2 implements BaseView {


        /**
         * Ignores the presenter it is given, so a view that needs the presenter has to override
         * this.
         */
        @Override
        public void setPresenter(BasePresenter presenter) {

        }

        public void showPosts(SNPostResultObject resultObject, boolean isCache, boolean isLoadMore) {

        }

        /**
         * Neither showPosts overload delegates to the other, so overriding one leaves the other a
         * no-op.
         */
        public void showPosts(SNPostResultObject resultObject, boolean isCache) {

        }

        public void showUnreadCount(int count, boolean fromPush) {

        }

        public void setLoadingVisible(boolean show) {

        }

        public void showOrgInfo(OrgInfoObject orgObj) {

        }

        public void showNotices(List<SNNoticeObject> noticeObjs) {

        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showError(String code, String msg) {

        }

        public void showLoadError(boolean isLoadMore, String code, String msg) {

        }

        /**
         * A view that does not override this reports that there are no further pages to load.
         */
        @Override
        public boolean hasMore() {
            return false;
        }

        public void showHotTopics(List<FeedGroup> hotTopicResults) {

        }

        public void showHotTopic(FeedGroup hotTopicResult) {

        }

        public void showEmptyState() {

        }
    }
}
