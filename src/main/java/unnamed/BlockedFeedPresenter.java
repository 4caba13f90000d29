/*
 * Loads posts in pages of ten from the post model for the current bizId, starting from the stored
 * cursor, and passes each page or error to the view. After a successful page, the cursor moves to
 * the last post's shieldAt and hasMore follows the result, so the next request continues after
 * that post. The loading flag and the view, bizId, cursor and model fields all come from the base
 * presenter.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

import java.util.List;

public final class BlockedFeedPresenter extends BaseCirclePresenter {
    public BlockedFeedPresenter(Activity activity, MustSeeContract.View2 view) {
        super(activity, view);
    }

    @Override
    protected final void loadFromCache() {

    }

    @Override
    protected final void requestPosts(final boolean isLoadMore) {
        SNLoadParamObject paramObject = new SNLoadParamObject();
        paramObject.bizId = bizId;
        paramObject.cursor = lastCursor;
        paramObject.count = 10;
        model.loadDynamicPosts(paramObject, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
            @Override
            public void onDataReceived(Object o) {
                SNPostResultObject resultObject = (SNPostResultObject) o;
                // The loading flag is cleared on success and on failure alike, so another request
                // can start either way.
                isLoading = false;
                if (view != null) {
                    view.showPosts(resultObject, false, isLoadMore);
                    // Paging state is updated only while a view is attached. A result that arrives
                    // after the view is gone leaves lastCursor and hasMore as they were.
                    updateLastPostContext(resultObject);
                }
            }

            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onException(String errorCode, String reason) {
                ErrorLogger.logError("CircleProfilePresenter loadBlockedFeeds", errorCode, reason);
                isLoading = false;
                if (view != null) {
                    view.showLoadError(isLoadMore, errorCode, reason);
                }
            }
        }, AsyncCallback.class, activity));
    }

    @Override
    protected final void updateLastPostContext(SNPostResultObject resultObject) {
        // A null result, or one reporting no further posts, sets hasMore to false.
        hasMore = resultObject != null && resultObject.hasMore();

        List<SNPostObject> posts = resultObject == null ? null : resultObject.getPosts();
        // An empty page leaves lastCursor unchanged. For example, a page whose last post has
        // shieldAt 500 makes the next request start from cursor 500.
        if (resultObject != null && !CollectionUtils.isEmpty(posts)) {
            SNPostObject lastPost = posts.get(posts.size() - 1);
            if (lastPost != null) {
                lastCursor = lastPost.shieldAt;
            }
        }
    }
}
