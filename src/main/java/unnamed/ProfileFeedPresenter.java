/*
 * Presents one user's post feed for an organization, combining an optional database read with
 * paged network loads of ten posts. setRefreshing resets paging, optionally reads the first page
 * from the database, then requests the first network page; loadPosts requests the pages after it.
 * Both result callbacks call updatePaging, which stores the last post's createAt as the next
 * cursor along with the result's hasMore. The loading flag keeps at most one network request in
 * flight. onPostBound asks the RPC service to change a post's feed type and reports the outcome.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.FeedTypeConvertParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

import java.util.List;

public final class ProfileFeedPresenter extends MustSeeContract.Presenter {


    public long uid;
    /**
     * 0 means no category. Any other value is sent as its decimal string and compared again when
     * results arrive.
     */
    public long categoryId;
    protected boolean hasMore;
    /**
     * Long.MAX_VALUE marks the first page. loadPosts will not load more while the cursor still
     * holds this value.
     */
    protected long cursor = Long.MAX_VALUE;
    protected String pageContext;
    protected CirclePostRepository model;
    protected String bizId;
    protected SNPostCallbacks.PostResultListener view;
    protected Activity activity;
    /**
     * True while a request from loadFeeds is pending. It is package-visible so
     * ProfileFeedPresenter$2 can clear it.
     */
    boolean loading;

    public ProfileFeedPresenter(Activity activity, long uid, SNPostCallbacks.PostResultListener view) {
        this.uid = uid;
        this.view = view;
        this.activity = activity;
        model = CircleApiManager.getInstance().getPostRepository(0);
    }

    /**
     * Example: 0 gives null, so no category is sent, and 42 gives "42".
     */
    public static String categoryToString(long categoryId) {
        return categoryId == 0 ? null : String.valueOf(categoryId);
    }

    @Override
    public final void loadTopic(final String bizId) {
        // An empty or unchanged bizId is ignored, so repeated calls for the same topic keep the
        // current paging.
        if (!TextUtils.isEmpty(bizId) && !bizId.equals(this.bizId)) {
            this.bizId = bizId;
            reset();
            // Clearing loading lets the new topic send a request at once, even if a request for
            // the old topic is still pending.
            loading = false;
        }
    }

    /**
     * Returns pageContext and cursor to their first-page values. hasMore is left as it is.
     */
    private void reset() {
        pageContext = null;
        cursor = Long.MAX_VALUE;
    }

    @Override
    public final void setRefreshing(boolean resetCache) {
        reset();
        if (resetCache) {
            SNLoadParamObject snLoadParamObject = new SNLoadParamObject();
            // Falls back to the current organization's id when no topic has been set.
            snLoadParamObject.bizId = TextUtils.isEmpty(bizId) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : bizId;
            snLoadParamObject.uid = uid;
            snLoadParamObject.readStatus = -1;
            snLoadParamObject.cursor = Long.MAX_VALUE;
            snLoadParamObject.count = 10;
            // This database read runs alongside the network request below and neither sets nor
            // checks loading.
            model.loadPosts(snLoadParamObject, new ProfileFeedPresenter$1(this));
        }
        loadFeeds(false);
    }

    @Override
    public final void loadPosts() {
        // If hasMore is true but the cursor is still Long.MAX_VALUE, nothing is requested, because
        // no page has set a cursor yet.
        if (hasMore) {
            if (cursor != Long.MAX_VALUE) {
                loadFeeds(true);
            }
        } else if (view != null) {
            // With no more data, the view receives a load-more error carrying code "800" and the
            // no-more-data text.
            view.onResult(true, "800",
                    ResourceUtils.getString(R.string.dt_list_footer_no_more_data));
        }
    }

    @Override
    public final void onPostBound(final SNPostObject post) {
        if (post != null) {
            // The request names the post by bizType, bizId and postId, with the value 1, the same
            // value written to feedType on success.
            FeedTypeConvertParamObject feedTypeConvertParamObject = FeedTypeConvertParamObject.inflateFeedTypeConvertParamObject(post.bizType, post.bizId, post.postId, 1);
            if (view != null) {
                view.showLoading();
            }
            CircleRpcService.getInstance().convertPostFeedType2(feedTypeConvertParamObject, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                @Override
                public void onDataReceived(Object o) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    AppUtils.showToast(R.string.dt_circle_change_cover_success);
                    // The local post is changed and broadcast only after the server confirms the
                    // conversion.
                    if (post != null) {
                        post.feedType = 1;
                        CircleBroadcastUtil.sendPostChangedBroadcast(post);
                    }
                }

                @Override
                public void onProgress(Object o, int i) {

                }

                @Override
                public void onException(String errorCode, String reason) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    AppUtils.showError(errorCode, reason);
                }
            }, AsyncCallback.class, activity));
        }
    }

    private void loadFeeds(final boolean isLoadMore) {
        // A call made while a request is pending is dropped, not queued. For example, a load-more
        // during the first refresh does nothing.
        if (!loading) {
            loading = true;
            SNLoadParamObject paramObjectX = new SNLoadParamObject();
            paramObjectX.count = 10;
            paramObjectX.cursor = cursor;
            paramObjectX.uid = uid;
            paramObjectX.bizId = TextUtils.isEmpty(bizId) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : bizId;

            final String categoryStr = categoryToString(categoryId);
            if (!TextUtils.isEmpty(categoryStr)) {
                paramObjectX.category = categoryStr;
            }

            // The callback receives the category string computed here, so a result can be checked
            // against the category that is current when it arrives.
            model.loadMustSeePosts(paramObjectX, CallbackProxyFactory.getInstance().newCallback(new ProfileFeedPresenter$2(this, categoryStr, isLoadMore), AsyncCallback.class, activity));
        }
    }

    protected final void updatePaging(SNPostResultObject resultObject) {
        // Runs for both database and network results. A null result clears hasMore.
        hasMore = resultObject != null && resultObject.hasMore();

        List<SNPostObject> posts = resultObject == null ? null : resultObject.getPosts();
        // An empty page keeps the previous cursor and pageContext. For example, a last post with
        // createAt 1000 makes the next page start at cursor 1000.
        if (resultObject != null && !CollectionUtils.isEmpty(posts)) {
            SNPostObject lastPost = posts.get(posts.size() - 1);
            if (lastPost != null) {
                cursor = lastPost.createAt;
            }
            pageContext = resultObject.pageContext;
        }
    }
}
