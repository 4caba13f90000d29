/*
 * Abstract presenter that pages through circle posts with two paging markers, a numeric cursor
 * taken from the last post's createAt and an opaque pageContext string. setRefreshing restarts
 * from the first page and loadPosts fetches the next page, and both go through loadData, whose
 * isLoading flag lets only one request start at a time. Subclasses supply requestPosts and
 * loadFromCache and are expected to feed each result back through updateLastPostContext. Inside
 * this class, only loadTopic clears isLoading.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

import java.util.List;

public abstract class BaseCirclePresenter extends MustSeeContract.Presenter {
    protected MustSeeContract.View2 view;
    protected Activity activity;
    protected CirclePostRepository model;
    /**
     * Starts false, so loadPosts shows the no-more footer until updateLastPostContext or
     * restorePagingState sets it to true.
     */
    protected boolean hasMore;
    // Long.MAX_VALUE means no cursor has been received yet
    protected long lastCursor = Long.MAX_VALUE;
    protected String pageContext;
    protected String bizId;
    protected boolean isLoading;

    public BaseCirclePresenter(Activity activity, MustSeeContract.View2 view) {
        this.view = view;
        this.activity = activity;
        this.model = CircleApiManager.getInstance().getPostRepository(0);
    }

    @Override
    public void loadTopic(String bizId) {
        // Empty ids and a repeat of the current id are ignored. A new id drops the cursor and
        // context and clears isLoading so the next loadData can start, while hasMore keeps its old
        // value.
        if (!TextUtils.isEmpty(bizId) && !bizId.equals(this.bizId)) {
            this.bizId = bizId;
            reset();
            this.isLoading = false;
        }
    }

    public String getBizId() {
        return this.bizId;
    }

    private void reset() {
        this.pageContext = null;
        this.lastCursor = Long.MAX_VALUE;
    }

    public final boolean isHasMore() {
        return this.hasMore;
    }

    public final long getLastCursor() {
        return this.lastCursor;
    }

    public final String getPageContext() {
        return this.pageContext;
    }

    @Override
    public final void setRefreshing(boolean forceRefresh) {
        // Reset runs first so that both the cached load and the request that follows start from
        // the first page.
        this.reset();
        if (forceRefresh) {
            loadFromCache();
        }
        this.loadData(false);
    }

    @Override
    public void loadPosts() {
        if (this.hasMore) {
            // While the cursor still holds Long.MAX_VALUE no page has arrived yet, so a load-more
            // call does nothing instead of requesting from an undefined position.
            if (this.lastCursor != Long.MAX_VALUE) {
                loadData(true);
            }
        } else {
            showNoMoreData();
        }
    }

    protected void showNoMoreData() {
        if (this.view != null) {
            this.view.showLoadError(true, "800", ResourceUtils.getString(R.string.dt_list_footer_no_more_data));
        }
    }

    protected final void loadData(boolean up) {
        // A call made while a request is in flight is dropped, not queued.
        if (!this.isLoading) {
            this.isLoading = true;
            requestPosts(up);
        }
    }

    protected abstract void loadFromCache();

    protected abstract void requestPosts(boolean isLoadMore);

    /**
     * A null result sets hasMore to false and leaves the cursor and context alone. For posts with
     * createAt 300, 200, 100 the cursor becomes 100. An empty page keeps both markers, and a null
     * last post moves pageContext but not the cursor.
     */
    protected void updateLastPostContext(SNPostResultObject result) {
        this.hasMore = result != null && result.hasMore();
        List<SNPostObject> list = result == null ? null : result.getPosts();
        if (result != null && !CollectionUtils.isEmpty(list)) {
            SNPostObject post = list.get(list.size() - 1);
            if (post != null) {
                this.lastCursor = post.createAt;
            }
            this.pageContext = result.pageContext;
        }
        CircleLogger.logCircleMessage("[BaseCirclePresenter] updateLastPostContext mHasMore=", String.valueOf(this.hasMore), ",mLastCursor=", String.valueOf(this.lastCursor));
    }

    /**
     * Overwrites all three paging fields at once and leaves bizId and isLoading untouched.
     */
    public final void restorePagingState(boolean hasMore, long lastCursor, String pageContext) {
        this.hasMore = hasMore;
        this.lastCursor = lastCursor;
        this.pageContext = pageContext;
    }
}
