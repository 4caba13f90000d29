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

/**
 * Data access for circle posts of one business type. Subclasses implement every operation except
 * loadPosts, which is implemented here and reads only the local post store.
 */
public abstract class CirclePostRepository {
    /**
     * Selects which CirclePostObjectDataSourceImpl instance loadPosts reads from.
     */
    protected int bizType;

    public CirclePostRepository(int bizType) {
        this.bizType = bizType;
    }

    public abstract void createPost(SNPostCreateObject postCreateObject, DataCallback3<SNPostObject> callback);

    public abstract void loadMustSeePosts(SNLoadParamObject paramObject, DataCallback3<SNPostResultObject> callback);

    public abstract void loadDynamicPosts(SNLoadParamObject paramObject, DataCallback3<SNPostResultObject> callback);

    public abstract void loadDentries(long rootPostId, long userId, String counts, DataCallback3<SNDentryObject> callback);

    public abstract void loadPostResults(SNLoadParamObject paramObjects, DataCallback3<SNPostResultObject> callback);

    public abstract void loadPostResultsBatch(List<SNLoadParamObject> paramObjects, DataCallback3<List<SNPostResultObject>> callback);

    public abstract void loadCategories(CCCategoryParamModel categoryParamModel, DataCallback3<List<CCCategoryObject>> callback);

    public abstract void loadRemoteConfigs(DataCallback3<List<CCRemoteConfigObject>> callback);

    public abstract void replyComment(long postId, final SNCommentObject commentObject, DataCallback3<SNPostObject> callback);

    public abstract void loadUserDirector(DataCallback3<IGUserDirectorObject> callback);

    public abstract void loadReadInfo(Long postId, Integer feedType, DataCallback3<SNPostReadInfoObject> callback);

    public abstract void loadPostObject(long postId, long feedType, DataCallback3<SNPostObject> callback);

    /**
     * Loads stored posts for paramObject.bizId, newest first, with at most count rows. The query
     * runs through BaseCircleDataSourceImpl.startWork, and the callback is posted to the main
     * handler. paramObject must be non-null. With an empty bizId or a count of zero or less,
     * nothing runs and the callback is never invoked.
     */
    public final void loadPosts(final SNLoadParamObject paramObject, final DataCallback3<SNPostResultObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean valid = true;
        final List<String> params = new ArrayList<String>();
        if (TextUtils.isEmpty(paramObject.bizId) || paramObject.count <= 0) {
            valid = false;
        } else {
            params.add(paramObject.bizId);
        }
        final DDStringBuilder sb = new DDStringBuilder();
        if (valid) {
            sb.append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_BIZID);
            // A filter is added only when its value is zero or more, so a negative value means no
            // filter. Each placeholder value is appended alongside its clause, and the two must
            // stay in step or arguments bind to the wrong columns. For example, feedType 2, uid
            // -1, readStatus 0 and cursor -1 give args [bizId, "2", "0"].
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
            // The cursor is a createAt bound: only posts strictly older than it are returned,
            // which pages by timestamp.
            if (paramObject.cursor >= 0) {
                params.add(String.valueOf(paramObject.cursor));
                sb.append(" AND ").append("createAt < ? ");
            }
            // The args array and SQL text are fixed before the background task starts.
            final String[] args = params.toArray(new String[params.size()]);
            BaseCircleDataSourceImpl.startWork(new Runnable() {
                @Override
                public void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // count is passed as the row limit, as a string.
                    final List<SNPostObject> models = CirclePostObjectDataSourceImpl.getInstance(bizType).load(String.valueOf(paramObject.count), sb.toString(), args, "createAt DESC");
                    final SNPostResultObject resultObject = new SNPostResultObject();
                    // hasMore is always true here, whatever the number of rows returned.
                    resultObject.setHasMore(true);
                    resultObject.setPosts(models);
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

    public abstract void loadPostsPage(String bizId, int pageSize, long page, DataCallback3<SNPostObject> callback);

    public abstract void loadPostReplies(long params, DataCallback3<SNPostObject> callback);

    public abstract void updatePost(SNPostObject postObject, DataCallback3<Void> callback);

    public abstract void deletePost(long postId, DataCallback3<Void> callback);

    public abstract void loadDetail(long postId, DataCallback3<SNPostDetailObject> callback);

    public abstract void loadUnreadCount(long bizId, DataCallback3<Integer> callback);

    public abstract void loadBadges(List<Integer> params, String bizId, DataCallback3<CircleBadgeObject> callback);

    public abstract void markAllRead(final String bizId, DataCallback3<Void> callback);

    public abstract void loadPostSummary(long postId, DataCallback3<SNPostObject> callback);

    public abstract void loadSubscribedIds(DataCallback3<List<Long>> callback);

    public abstract void loadReadPreview(final String bizId, Integer feedType, DataCallback3<SNPostReadPreviewObject> callback);

    public abstract void likePost(long postId, DataCallback3<Void> callback);

    public abstract void unlikePost(long postId, DataCallback3<Void> callback);
}
