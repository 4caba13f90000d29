/*
 * Abstract base for circle post data access for one bizType, where subclasses implement the
 * operations declared here and each reports through an AsyncCallback. The one concrete method,
 * loadPosts, reads posts from the local CirclePostObjectDataSourceImpl for this bizType. It builds
 * the selection on the caller's thread, runs the query through BaseCircleDataSourceImpl.startWork,
 * and delivers the result via MainHandler.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CirclePostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.models.CCCategoryParamModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.CCCategoryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.CCRemoteConfigObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNDentryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostDetailObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadInfoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadPreviewObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.reddot.CircleBadgeObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

public abstract class CirclePostRepository {
    /**
     * Picks the CirclePostObjectDataSourceImpl instance that loadPosts and CirclePostLoadTask read
     * from.
     */
    protected int bizType;

    public CirclePostRepository(int bizType) {
        this.bizType = bizType;
    }

    public abstract void createPost(SNPostCreateObject postCreateObject, AsyncCallback<SNPostObject> callback);

    public abstract void loadMustSeePosts(SNLoadParamObject paramObject, AsyncCallback<SNPostResultObject> callback);

    public abstract void loadDynamicPosts(SNLoadParamObject paramObject, AsyncCallback<SNPostResultObject> callback);

    public abstract void loadDentries(long rootPostId, long userId, String counts, AsyncCallback<SNDentryObject> callback);

    public abstract void loadPostResults(SNLoadParamObject paramObjects, AsyncCallback<SNPostResultObject> callback);

    public abstract void loadPostResultsBatch(List<SNLoadParamObject> paramObjects, AsyncCallback<List<SNPostResultObject>> callback);

    public abstract void loadCategories(CCCategoryParamModel categoryParamModel, AsyncCallback<List<CCCategoryObject>> callback);

    public abstract void loadRemoteConfigs(AsyncCallback<List<CCRemoteConfigObject>> callback);

    public abstract void replyComment(long postId, final SNCommentObject commentObject, AsyncCallback<SNPostObject> callback);

    public abstract void loadUserDirector(AsyncCallback<IGUserDirectorObject> callback);

    public abstract void loadReadInfo(Long postId, Integer feedType, AsyncCallback<SNPostReadInfoObject> callback);

    public abstract void loadPostObject(long postId, long feedType, AsyncCallback<SNPostObject> callback);

    /**
     * paramObject is dereferenced at once, so it must be non-null. When bizId is empty or count is
     * zero or less, nothing is queued and the callback is never called, so a caller waiting on it
     * gets no reply.
     */
    public final void loadPosts(final SNLoadParamObject paramObject, final AsyncCallback<SNPostResultObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean valid = true;
        final List<String> params = new ArrayList<String>();
        if (TextUtils.isEmpty(paramObject.bizId) || paramObject.count <= 0) {
            valid = false;
        } else {
            params.add(paramObject.bizId);
        }
        final DDStringBuilder sb = new DDStringBuilder();
        // Filters after bizId are optional: a negative feedType, uid, readStatus or cursor leaves
        // that clause out, and a value of zero or more adds it. Each argument is appended right
        // after its clause so the positional ? markers line up.
        if (valid) {
            sb.append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_BIZID);
            if (paramObject.feedType >= 0) {
                params.add(String.valueOf(paramObject.feedType));
                sb.append(" AND ").append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_FEEDTYPE);
            }
            if (paramObject.uid >= 0) {
                params.add(String.valueOf(paramObject.uid));
                sb.append(" AND ").append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_UID);
            }
            if (paramObject.readStatus >= 0) {
                params.add(String.valueOf(paramObject.readStatus));
                sb.append(" AND ").append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_READSTATUS);
            }
            // The cursor keeps only rows whose createAt is strictly below it. Because rows come
            // newest first, passing the oldest createAt of the last batch continues with older
            // rows.
            if (paramObject.cursor >= 0) {
                params.add(String.valueOf(paramObject.cursor));
                sb.append(" AND ").append("createAt < ? ");
            }
            // sb and args are fully built before the work is queued and are captured as finals, so
            // the background task only reads them.
            final String[] args = params.toArray(new String[params.size()]);
            BaseCircleDataSourceImpl.startWork(new Runnable() {
                @Override
                public void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // Runs on whatever thread startWork uses. The count is passed as a string as
                    // the first argument, and rows are ordered by createAt descending.
                    final List<SNPostObject> models = CirclePostObjectDataSourceImpl.getInstance(bizType).load(String.valueOf(paramObject.count), sb.toString(), args, "createAt DESC");
                    final SNPostResultObject resultObject = new SNPostResultObject();
                    // hasMore is always true here, whatever number of posts came back, so it does
                    // not mark the end of the data.
                    resultObject.setHasMore(true);
                    resultObject.setPosts(models);
                    // The result is handed back through MainHandler rather than on the thread that
                    // loaded it.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            callback.onDataReceived(resultObject);
                        }
                    });
                }
            });
        }
    }

    public abstract void loadPostsPage(String bizId, int pageSize, long page, AsyncCallback<SNPostObject> callback);

    public abstract void loadPostReplies(long params, AsyncCallback<SNPostObject> callback);

    public abstract void updatePost(SNPostObject postObject, AsyncCallback<Void> callback);

    public abstract void deletePost(long postId, AsyncCallback<Void> callback);

    public abstract void loadDetail(long postId, AsyncCallback<SNPostDetailObject> callback);

    public abstract void loadUnreadCount(long bizId, AsyncCallback<Integer> callback);

    public abstract void loadBadges(List<Integer> params, String bizId, AsyncCallback<CircleBadgeObject> callback);

    public abstract void markAllRead(final String bizId, AsyncCallback<Void> callback);

    public abstract void loadPostSummary(long postId, AsyncCallback<SNPostObject> callback);

    public abstract void loadSubscribedIds(AsyncCallback<List<Long>> callback);

    public abstract void loadReadPreview(final String bizId, Integer feedType, AsyncCallback<SNPostReadPreviewObject> callback);

    public abstract void likePost(long postId, AsyncCallback<Void> callback);

    public abstract void unlikePost(long postId, AsyncCallback<Void> callback);
}
