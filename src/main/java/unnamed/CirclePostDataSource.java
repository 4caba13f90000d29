/*
 * Implements CirclePostRepository by turning each call into a request on a remote service fetched
 * from ServiceLocator, and delivers the reply through a converter adapter built from the
 * CirclePostService singleton. Many methods wrap the caller's AsyncCallback in an inner callback
 * that forwards progress and errors unchanged but, on success, also updates the per-bizType local
 * caches (post objects, comments, comment drafts) through their async methods. When the service
 * lookup finds nothing, most methods report "err_parameter" through the same adapter, so callers
 * see that failure on the normal onException path. The bizType given at construction scopes both
 * the cache instances and several request parameters.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleCommentDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleCommentDraftDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CirclePostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.models.CCCategoryParamModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNLoadParamModel;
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
import com.alibaba.android.dingtalk.feedscore.idl.services.CCCategoryIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.CCOrgConfigIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.CircleNoticeIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.CirclePostIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.IGOrgDeptIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.SNPostCommentIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.SNPostIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.SNPostNoticeIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.SNPostReadIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.SceneGrayIService;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IDL实现,业务数据源
 *
 */
public final class CirclePostDataSource extends CirclePostRepository {
    /**
     * The bizType is handed to the superclass; every method below reads it back as bizType, both
     * to pick the CirclePostObjectDataSourceImpl, CircleCommentDataSourceImpl and
     * CircleCommentDraftDataSourceImpl instance to touch and as a request field for several
     * services.
     */
    public CirclePostDataSource(int bizType) {
        super(bizType);
    }

    /**
     * Loads one page of posts through SNPostIService.load and mirrors it into the post cache. A
     * null request is rejected here with code "700" before any service lookup, so the caller gets
     * a synchronous error and no request is sent.
     */
    @Override
    public void loadPostResults(final SNLoadParamObject request, final AsyncCallback<SNPostResultObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (request == null) {
            if (callback != null) {
                callback.onException("700", "Request parameters invalid");
            }
            return;
        }

        CirclePostService postService = CirclePostService.getInstance();
        // Wraps the caller's callback so that a successful page is written to the local post
        // cache; progress and errors pass through to the caller untouched.
        AsyncCallback<SNPostResultObject> innerCallback = new AsyncCallback<SNPostResultObject>() {
            @Override
            public void onDataReceived(SNPostResultObject resultObject) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // A null result is tolerated: posts becomes null, nothing is saved, and the caller
                // still receives the null result.
                List<SNPostObject> posts = resultObject == null ? null : resultObject.getPosts();
                // A cursor equal to Long.MAX_VALUE makes this page replace the cached posts for
                // the request's bizId and feedType: the delete is issued before the save. With any
                // other cursor the new posts are only added to what is cached.
                if (request.cursor == Long.MAX_VALUE) {
                    CirclePostObjectDataSourceImpl.getInstance(bizType).deleteAsync(request.bizId, request.feedType);
                }

                // Empty or null post lists are not saved, so a Long.MAX_VALUE page with no posts
                // leaves that bizId and feedType with no cached rows.
                if (!CollectionUtils.isEmpty(posts)) {
                    CirclePostObjectDataSourceImpl.getInstance(bizType).savePostsAsync(posts);
                }

                // The caller is notified after both cache calls have been issued; since they are
                // async, the caller may run before the cache writes finish.
                if (callback != null) {
                    callback.onDataReceived(resultObject);
                }
            }

            @Override
            public void onProgress(SNPostResultObject object, int progress) {
                if (callback != null) {
                    callback.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (callback != null) {
                    callback.onException(code, error);
                }
            }
        };
        // PostResultConverter receives the raw service reply and hands an SNPostResultObject to
        // innerCallback, which is where the cache work above happens.
        CallbackAdapter rpcCallback = new PostResultConverter(postService, innerCallback);
        // The lookup can come back null when no SNPostIService is available, in which case the
        // request is never sent.
        SNPostIService service = ServiceLocator.get(SNPostIService.class);
        if (request != null && service != null) {
            service.load(request.toIdl(), rpcCallback);
        } else {
            // The missing-service case goes through the adapter rather than straight to the
            // caller, so it arrives as onException("err_parameter", ...) on the same path as
            // server errors.
            rpcCallback.onException("err_parameter", "request is null or service is null", null);
        }
    }

    /**
     * Loads several feeds in one SNPostIService.loadMultiFeedList call and caches each feed's
     * result. Results are matched to params purely by position, so the i-th result is assumed to
     * belong to the i-th param.
     */
    @Override
    public void loadPostResultsBatch(final List<SNLoadParamObject> params, final AsyncCallback<List<SNPostResultObject>> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // An empty or null list is rejected with code "700" and no request is made.
        if (CollectionUtils.isEmpty(params)) {
            if (callback != null) {
                callback.onException("700", "Request parameters invalid");
            }
            return;
        }

        // Stamps this source's bizType onto every non-null param before conversion, so each model
        // carries it; this changes the caller's objects in place.
        for (SNLoadParamObject param : params) {
            if (param != null) {
                param.bizType = bizType;
            }
        }

        CirclePostService postService = CirclePostService.getInstance();
        AsyncCallback<List<SNPostResultObject>> innerCallback = new AsyncCallback<List<SNPostResultObject>>() {
            @Override
            public void onDataReceived(List<SNPostResultObject> objects) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Any reply that is empty or whose length differs from params (for example three
                // results for four params) is reported as "701" and no cache row is touched.
                if (CollectionUtils.isEmpty(objects) || objects.size() != params.size()) {
                    if (callback != null) {
                        callback.onException("701", "Result size don't match request size");
                    }
                    return;
                }

                // For each index the feed's cached rows are deleted unconditionally, whatever the
                // cursor, and then the new posts are saved; a null result at an index still clears
                // that feed from the cache.
                for (int i = 0; i < objects.size(); i++) {
                    SNLoadParamObject param = params.get(i);
                    SNPostResultObject object = objects.get(i);
                    CirclePostObjectDataSourceImpl.getInstance(bizType).deleteAsync(param.bizId, param.feedType);
                    if (null != object) {
                        CirclePostObjectDataSourceImpl.getInstance(bizType).savePostsAsync(object.getPosts());
                    }
                }
                // The caller gets the full result list only after every per-feed delete and save
                // has been issued.
                if (callback != null) {
                    callback.onDataReceived(objects);
                }
            }

            @Override
            public void onProgress(List<SNPostResultObject> object, int progress) {
                if (callback != null) {
                    callback.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (callback != null) {
                    callback.onException(code, error);
                }
            }
        };
        if (CollectionUtils.isEmpty(params)) {
            innerCallback.onException("IllegalArguments", "IllegalArguments");
        } else {
            // PostResultListConverter turns the reply into a List of SNPostResultObject before
            // innerCallback sees it.
            CallbackAdapter rpcCallback = new PostResultListConverter(postService, innerCallback);
            SNPostIService service = ServiceLocator.get(SNPostIService.class);
            if (params != null && service != null) {
                List<SNLoadParamModel> models = new ArrayList<>();
                // Null params are skipped when building models, so models can hold fewer items
                // than params while the size check on the reply still counts params.
                for (SNLoadParamObject param : params) {
                    if (param != null) {
                        models.add(param.toIdl());
                    }
                }
                service.loadMultiFeedList(models, rpcCallback);
            } else {
                rpcCallback.onException("err_parameter", "request is null or service is null", null);
            }
        }
    }

    /**
     * Loads a user-scoped post list through SNPostIService.loadPersonal and caches it. There is no
     * early null check, so a null request reaches the "err_parameter" branch at the bottom instead
     * of a "700" error.
     */
    @Override
    public void loadMustSeePosts(final SNLoadParamObject request, final AsyncCallback<SNPostResultObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        // Same wrapping as loadPostResults, except that the cache delete is limited to one uid.
        AsyncCallback<SNPostResultObject> innerCallback = new AsyncCallback<SNPostResultObject>() {
            @Override
            public void onDataReceived(SNPostResultObject resultObject) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                List<SNPostObject> posts = resultObject == null ? null : resultObject.getPosts();
                // Same replace-on-Long.MAX_VALUE rule as loadPostResults, but the delete is also scoped
                // by request.uid. Only this user's rows for the bizId and feedType are dropped.
                if (request.cursor == Long.MAX_VALUE) {
                    CirclePostObjectDataSourceImpl.getInstance(bizType).deleteAsync(request.bizId, request.feedType, request.uid);
                }
                if (!CollectionUtils.isEmpty(posts)) {
                    CirclePostObjectDataSourceImpl.getInstance(bizType).savePostsAsync(posts);
                }
                if (callback != null) {
                    callback.onDataReceived(resultObject);
                }
            }

            @Override
            public void onProgress(SNPostResultObject object, int progress) {
                if (callback != null) {
                    callback.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (callback != null) {
                    callback.onException(code, error);
                }
            }
        };
        // PostResultConverter2 adapts the loadPersonal reply into an SNPostResultObject for
        // innerCallback.
        CallbackAdapter rpcCallback = new PostResultConverter2(postService, innerCallback);
        SNPostIService service = ServiceLocator.get(SNPostIService.class);
        if (request != null && service != null) {
            service.loadPersonal(request.toIdl(), rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "request is null or service is null", null);
        }
    }

    /**
     * Loads posts through SNPostIService.loadShield using the request's toBlockedFeedParamIdl
     * form. The caller's callback goes straight into PostResultConverter3, so nothing here reads
     * or writes the local cache.
     */
    @Override
    public void loadDynamicPosts(final SNLoadParamObject request, final AsyncCallback<SNPostResultObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        CallbackAdapter rpcCallback = new PostResultConverter3(postService, callback);
        SNPostIService service = ServiceLocator.get(SNPostIService.class);
        if (request != null && service != null) {
            service.loadShield(request.toBlockedFeedParamIdl(), rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "request is null or service is null", null);
        }
    }

    /**
     * Marks one post as read on the server through SNPostReadIService.read and then mirrors that
     * locally. A null markTarget is rejected with "700" before any lookup.
     */
    @Override
    public void updatePost(final SNPostObject markTarget, final AsyncCallback<Void> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (markTarget == null) {
            if (callback != null) {
                callback.onException("700", "Request parameters invalid");
            }
            return;
        }
        CirclePostService postService = CirclePostService.getInstance();
        // Only the post id is sent; the rest of markTarget is used after the reply to update
        // memory and cache.
        Long postId = markTarget.postId;
        AsyncCallback<Void> innerCallback = new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void _void) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The passed object is set to readStatus 1 before the caller is notified, so the
                // caller already sees the post as read inside onDataReceived.
                markTarget.readStatus = 1;
                if (callback != null) {
                    callback.onDataReceived(_void);
                }
                // The same read status of 1 is then written to the post cache asynchronously,
                // after the caller has run.
                CirclePostObjectDataSourceImpl.getInstance(bizType).updateReadStatusAsync(markTarget, 1);
            }

            @Override
            public void onProgress(Void object, int progress) {
                if (callback != null) {
                    callback.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (callback != null) {
                    callback.onException(code, error);
                }
            }
        };
        // VoidResultAdapter delivers a Void result, so success carries no data beyond the fact
        // that the call completed.
        CallbackAdapter rpcCallback = new VoidResultAdapter(postService, innerCallback);
        SNPostReadIService service = ServiceLocator.get(SNPostReadIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.read(postId, rpcCallback);
        }
    }

    /**
     * Sends this source's bizType and the given bizId to SNPostNoticeIService.readNotice; the
     * reply goes straight to the caller through VoidResultAdapter2 and no cache row is changed.
     */
    @Override
    public void markAllRead(String bizId, final AsyncCallback<Void> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        Integer bizTypeValue = bizType;
        CallbackAdapter rpcCallback = new VoidResultAdapter2(postService, callback);
        SNPostNoticeIService service = ServiceLocator.get(SNPostNoticeIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.readNotice(bizTypeValue, bizId.toString(), rpcCallback);
        }
    }

    /**
     * Creates a post through SNPostIService.createPost using the model's toIdl form, and returns
     * the created SNPostObject to the caller without caching it.
     */
    @Override
    public void createPost(SNPostCreateObject postCreateModel, final AsyncCallback<SNPostObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (postCreateModel == null) {
            return;
        }

        CirclePostService postService = CirclePostService.getInstance();
        // This wrapper only forwards success, progress and errors; it adds no cache work.
        AsyncCallback<SNPostObject> innerCallback = new AsyncCallback<SNPostObject>() {
            @Override
            public void onDataReceived(SNPostObject object) {
                if (callback != null) {
                    callback.onDataReceived(object);
                }
            }

            @Override
            public void onProgress(SNPostObject object, int progress) {
                if (callback != null) {
                    callback.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (callback != null) {
                    callback.onException(code, error);
                }
            }
        };
        // PostConverter adapts the createPost reply into an SNPostObject for innerCallback.
        CallbackAdapter rpcCallback = new PostConverter(postService, innerCallback);
        SNPostIService service = ServiceLocator.get(SNPostIService.class);
        if (postCreateModel != null && service != null) {
            service.createPost(postCreateModel.toIdl(), rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "SNPostCreateObject == null || SNPostIService == null", null);
        }
    }

    /**
     * Deletes a post on the server through SNPostIService.deletePost and, on success, purges
     * everything cached under that post id.
     */
    @Override
    public void deletePost(final long postId, final AsyncCallback<Void> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        // The caller is told of success first; the three cache deletes follow in the same
        // callback.
        AsyncCallback<Void> innerCallback = new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void _void) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (listener != null) {
                    listener.onDataReceived(_void);
                }
                //清理缓存
                StringArrayPool2 pool = StringArrayPool2.getInstance();
                // Borrows a one-slot argument array from the pool and fills it with the post id as
                // a string, for example 1024 becomes "1024", to serve as the where-argument of
                // each delete.
                String[] whereArgs = pool.get(1);
                whereArgs[0] = String.valueOf(postId);

                //清理动态信息
                CirclePostObjectDataSourceImpl.getInstance(bizType).deleteAsync(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_POSTID, whereArgs);

                //清理评论信息
                CircleCommentDataSourceImpl.getInstance(bizType).deleteAsync(CircleCommentDataSourceImpl.SQL.QUERY_BY_POSTID, whereArgs);

                //清理草稿箱
                CircleCommentDraftDataSourceImpl.getInstance(bizType).deleteAsync(CircleCommentDraftDataSourceImpl.SQL.QUERY_BY_POSTID, whereArgs);
                // The array goes back to the pool only after all three async deletes have been
                // issued with it.
                pool.release(whereArgs);
            }

            @Override
            public void onProgress(Void object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        // VoidResultAdapter3 is the adapter for the delete reply; it reports success as a Void
        // result.
        CallbackAdapter rpcCallback = new VoidResultAdapter3(postService, innerCallback);
        SNPostIService service = ServiceLocator.get(SNPostIService.class);
        // Only a positive post id is sent; 0 or a negative id, like a missing service, ends up as
        // onException("err_parameter", ...) through the adapter.
        if (postIdValue != null && postIdValue > 0L && service != null) {
            service.deletePost(postIdValue, rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "postId <= 0 || SNPostIService == null", null);
        }
    }


    /**
     * Sends the post id to SNPostIService.shieldPost and, on success, removes that post from the
     * local post cache by id so it will not be served from cache again.
     */
    @Override
    public void likePost(final long postId, final AsyncCallback<Void> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        AsyncCallback<Void> innerCallback = new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void _void) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (listener != null) {
                    listener.onDataReceived(_void);
                }
                //清理数据库中的缓存
                CirclePostObjectDataSourceImpl.getInstance(bizType).deleteAsync(postId);
            }

            @Override
            public void onProgress(Void object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        // NullResultAdapter carries the shieldPost reply back as a Void result.
        CallbackAdapter rpcCallback = new NullResultAdapter(postService, innerCallback);
        SNPostIService service = ServiceLocator.get(SNPostIService.class);
        if (postIdValue != null && postIdValue > 0L && service != null) {
            // Reached only for a positive post id with a service present; otherwise the adapter
            // reports "err_parameter".
            service.shieldPost(postIdValue, rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "postId <= 0 || SNPostIService == null", null);
        }
    }

    /**
     * Sends the post id to SNPostIService.cancelShieldPost; on success the caller is notified, but
     * nothing is restored to the local cache, so the post reappears only after a later load.
     */
    @Override
    public void unlikePost(long postId, final AsyncCallback<Void> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        AsyncCallback<Void> innerCallback = new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void _void) {
                if (listener != null) {
                    listener.onDataReceived(_void);
                }
            }

            @Override
            public void onProgress(Void object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        // NullResultAdapter2 carries the cancelShieldPost reply back as a Void result.
        CallbackAdapter rpcCallback = new NullResultAdapter2(postService, innerCallback);
        SNPostIService service = ServiceLocator.get(SNPostIService.class);
        if (postIdValue != null && postIdValue > 0L && service != null) {
            service.cancelShieldPost(postIdValue, rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "postId <= 0 || SNPostIService == null", null);
        }
    }

    /**
     * Fetches one post's details through SNPostIService.getPostDetail; after notifying the caller
     * it merges the returned post model into the post cache.
     */
    @Override
    public void loadDetail(long postId, final AsyncCallback<SNPostDetailObject> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        AsyncCallback<SNPostDetailObject> innerCallback = new AsyncCallback<SNPostDetailObject>() {
            @Override
            public void onDataReceived(SNPostDetailObject snPostDetailObject) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (listener != null) {
                    listener.onDataReceived(snPostDetailObject);
                }
                // Only a non-null detail with a non-null postModel is merged; bulkMergeAsync is
                // given a one-element set, so just that post's row is inserted or updated.
                if (snPostDetailObject != null && snPostDetailObject.postModel != null) {
                    CirclePostObjectDataSourceImpl.getInstance(bizType).bulkMergeAsync(Collections.singleton(snPostDetailObject.postModel));
                }
            }

            @Override
            public void onProgress(SNPostDetailObject object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        // PostDetailConverter adapts the service reply into an SNPostDetailObject before
        // innerCallback runs.
        PostDetailConverter rpcCallback = new PostDetailConverter(postService, innerCallback);
        ServiceLocator.get(SNPostIService.class).getPostDetail(postIdValue, rpcCallback);
    }

    /**
     * Posts a comment through SNPostCommentIService.comment and, on success, caches the server's
     * copy of that comment taken from the returned post.
     */
    @Override
    public void replyComment(long postId, final SNCommentObject comment, final AsyncCallback<SNPostObject> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        AsyncCallback<SNPostObject> innerCallback = new AsyncCallback<SNPostObject>() {
            @Override
            public void onDataReceived(SNPostObject post) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (listener != null) {
                    listener.onDataReceived(post);
                }
                //更新数据库中创建成功的评论
                if (post != null) {
                    // The comment is found in the returned post by the commentId of the object
                    // that was sent; if the post does not contain it, nothing is cached.
                    SNCommentObject commentDest = post.getCommentByID(comment.commentId);
                    if (commentDest != null) {
                        CircleCommentDataSourceImpl.getInstance(bizType).bulkMergeAsync(Collections.singleton(commentDest));
                    }
                }
            }

            @Override
            public void onProgress(SNPostObject object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        CallbackAdapter rpcCallback = new PostConverter2(postService, innerCallback);
        SNPostCommentIService service = ServiceLocator.get(SNPostCommentIService.class);
        // The comment is converted before the checks so that a conversion returning null counts as
        // invalid input and is reported as "err_parameter".
        SNCommentModel commentModel = SNCommentObject.toIdl(comment);
        // The request is sent only with a positive post id, a non-null converted comment and a
        // service present.
        if (postIdValue != null && postIdValue > 0L && commentModel != null && service != null) {
            service.comment(postIdValue, commentModel, rpcCallback);
        } else {
            rpcCallback.onException("err_parameter",
                    "postId is invalid || commentModel is invalid || SNPostCommentIService == null", null);
        }
    }

    /**
     * Sends both ids to SNPostCommentIService.recallComment and, on success, deletes the cached
     * comment row matching the comment id.
     */
    @Override
    public void loadPostObject(long postId, final long commentId, final AsyncCallback<SNPostObject> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        Long commentIdValue = commentId;
        AsyncCallback<SNPostObject> innerCallback = new AsyncCallback<SNPostObject>() {
            @Override
            public void onDataReceived(SNPostObject postObject) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (listener != null) {
                    listener.onDataReceived(postObject);
                }
                //清理数据库中的缓存
                String[] whereArgs = StringArrayPool2.getInstance().get(1);
                whereArgs[0] = String.valueOf(commentId);
                CircleCommentDataSourceImpl.getInstance(bizType).deleteAsync(CircleCommentDataSourceImpl.SQL.QUERY_BY_COMMENT_ID, whereArgs);
                // The pooled where-argument array is released once the delete has been issued.
                StringArrayPool2.getInstance().release(whereArgs);
            }

            @Override
            public void onProgress(SNPostObject object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        CallbackAdapter rpcCallback = new PostConverter3(postService, innerCallback);
        SNPostCommentIService service = ServiceLocator.get(SNPostCommentIService.class);
        // Both the post id and the comment id must be positive; if either is 0 or negative, the
        // adapter reports "err_parameter" and no request is sent.
        if (postIdValue != null && postIdValue > 0L && commentIdValue != null && commentIdValue > 0L && service != null) {
            service.recallComment(postIdValue, commentIdValue, rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "postId is invalid || commentId is invalid || service == null", null);
        }
    }

    /**
     * Calls SNPostCommentIService.like with the post id, this source's bizType and the value from
     * LikeParams.get(); the reply reaches the caller through NullSafePostConverter with no cache
     * change.
     */
    @Override
    public void loadPostSummary(long postId, final AsyncCallback<SNPostObject> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        Integer bizTypeValue = bizType;
        AsyncCallback<SNPostObject> innerCallback = new AsyncCallback<SNPostObject>() {
            @Override
            public void onDataReceived(SNPostObject postObject) {
                if (listener != null) {
                    listener.onDataReceived(postObject);
                }
            }

            @Override
            public void onProgress(SNPostObject object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        CallbackAdapter rpcCallback = new NullSafePostConverter(postService, innerCallback);
        SNPostCommentIService service = ServiceLocator.get(SNPostCommentIService.class);
        // The request is sent only for a positive post id and an available service.
        if (postIdValue != null && postIdValue > 0L && postIdValue != null && postIdValue > 0L && service != null) {
            service.like(postIdValue, bizTypeValue, LikeParams.get(), rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "postId is invalid || commentId is invalid || service == null", null);
        }
    }

    /**
     * Calls SNPostCommentIService.recallLike with the post id; the reply reaches the caller
     * unchanged through NullSafePostConverter2 and the cache is not touched.
     */
    @Override
    public void loadPostReplies(long postId, final AsyncCallback<SNPostObject> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Long postIdValue = postId;
        AsyncCallback<SNPostObject> innerCallback = new AsyncCallback<SNPostObject>() {
            @Override
            public void onDataReceived(SNPostObject postObject) {
                if (listener != null) {
                    listener.onDataReceived(postObject);
                }
            }

            @Override
            public void onProgress(SNPostObject object, int progress) {
                if (listener != null) {
                    listener.onProgress(object, progress);
                }
            }

            @Override
            public void onException(String code, String error) {
                if (listener != null) {
                    listener.onException(code, error);
                }
            }
        };
        CallbackAdapter rpcCallback = new NullSafePostConverter2(postService, innerCallback);
        SNPostCommentIService service = ServiceLocator.get(SNPostCommentIService.class);
        // A post id of 0 or below, or a missing service, is reported as "err_parameter" through
        // the adapter.
        if (postIdValue != null && postIdValue > 0L && service != null) {
            service.recallLike(postIdValue, rpcCallback);
        } else {
            rpcCallback.onException("err_parameter", "postId is invalid or service is null", null);
        }
    }

    /**
     * Asks SNPostNoticeIService.getLatestPost for a post by bizType, bizId and the given time in
     * milliseconds; the caller's listener is wrapped directly by NullSafePostConverter3, with no
     * inner callback and no caching.
     */
    @Override
    public void loadPostsPage(final String bizId, final int feedType, final long lastTimeMills, final AsyncCallback<SNPostObject> listener) {
        CirclePostService postService = CirclePostService.getInstance();
        Integer bizTypeValue = bizType;
        Long lastTimeValue = lastTimeMills;
        CallbackAdapter rpcCallback = new NullSafePostConverter3(postService, listener);
        SNPostNoticeIService service = ServiceLocator.get(SNPostNoticeIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            // Only bizType, bizId and lastTimeMills are sent; the feedType argument is not part of
            // this request.
            service.getLatestPost(bizTypeValue, bizId, lastTimeValue, rpcCallback);
        }
    }

    /**
     * Requests an unread preview for bizType, bizId and feedType through
     * SNPostNoticeIService.getUnreadPreview, with ReadPreviewConverter producing the
     * SNPostReadPreviewObject.
     */
    @Override
    public void loadReadPreview(String bizId, Integer feedType, AsyncCallback<SNPostReadPreviewObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        Integer bizTypeValue = bizType;
        // With an empty or null bizId, or a null feedType, the method returns without sending
        // anything and without calling the callback.
        if (bizTypeValue != null && !TextUtils.isEmpty(bizId) && feedType != null) {
            CallbackAdapter rpcCallback = new ReadPreviewConverter(postService, callback);
            SNPostNoticeIService service = ServiceLocator.get(SNPostNoticeIService.class);
            if (service == null) {
                rpcCallback.onException("err_parameter", "service is null", null);
            } else {
                service.getUnreadPreview(bizTypeValue, bizId, feedType, rpcCallback);
            }
        }
    }

    /**
     * Requests read information for one post through CirclePostIService.getPostReadPreview,
     * passing postId and maxCount as given; PostReadInfoConverter turns the reply into an
     * SNPostReadInfoObject.
     */
    @Override
    public void loadReadInfo(Long postId, Integer maxCount, AsyncCallback<SNPostReadInfoObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        CallbackAdapter rpcCallback = new PostReadInfoConverter(postService, callback);
        CirclePostIService service = ServiceLocator.get(CirclePostIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.getPostReadPreview(postId, maxCount, rpcCallback);
        }
    }

    /**
     * Passes the category parameter model unchanged to CCCategoryIService.getClientCategoryList;
     * CategoryListConverter turns the reply into a List of CCCategoryObject for the caller.
     */
    @Override
    public void loadCategories(CCCategoryParamModel categoryParamModel, AsyncCallback<List<CCCategoryObject>> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        CallbackAdapter rpcCallback = new CategoryListConverter(postService, callback);
        CCCategoryIService service = ServiceLocator.get(CCCategoryIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.getClientCategoryList(categoryParamModel, rpcCallback);
        }
    }

    /**
     * Asks CirclePostIService to copy a dentry identified by orgId, sourceSpaceId and
     * sourceDentryId; DentryConverter hands the resulting SNDentryObject to the caller.
     */
    @Override
    public void loadDentries(long orgId, long sourceSpaceId, String sourceDentryId, AsyncCallback<SNDentryObject> callback) {
        CirclePostService postService = CirclePostService.getInstance();
        CallbackAdapter rpcCallback = new DentryConverter(postService, callback);
        CirclePostIService service = ServiceLocator.get(CirclePostIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.copyDentryFromDingpan(orgId, sourceSpaceId, sourceDentryId, rpcCallback);
        }
    }

    /**
     * Fetches the silenced configs from CCOrgConfigIService; RemoteConfigListConverter turns them
     * into a List of CCRemoteConfigObject.
     */
    @Override
    public void loadRemoteConfigs(AsyncCallback<List<CCRemoteConfigObject>> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        CallbackAdapter rpcCallback = new RemoteConfigListConverter(postService, callback);
        CCOrgConfigIService service = ServiceLocator.get(CCOrgConfigIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.getSilencedConfigs(rpcCallback);
        }
    }

    /**
     * Calls CCOrgConfigIService.getEssencialBalance for the org; EssentialBalanceConverter turns
     * the reply into the Integer the caller receives.
     */
    @Override
    public void loadUnreadCount(long orgId, AsyncCallback<Integer> callback) {
        CirclePostService postService = CirclePostService.getInstance();
        CallbackAdapter rpcCallback = new EssentialBalanceConverter(postService, callback);
        CCOrgConfigIService service = ServiceLocator.get(CCOrgConfigIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.getEssencialBalance(orgId, rpcCallback);
        }
    }

    /**
     * Fetches the current user's director department through IGOrgDeptIService;
     * UserDirectorConverter produces the IGUserDirectorObject for the caller.
     */
    @Override
    public void loadUserDirector(AsyncCallback<IGUserDirectorObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        CallbackAdapter rpcCallback = new UserDirectorConverter(postService, callback);
        IGOrgDeptIService service = ServiceLocator.get(IGOrgDeptIService.class);
        if (service == null) {
            rpcCallback.onException("err_parameter", "service is null", null);
        } else {
            service.getUserDirectorDept(rpcCallback);
        }
    }

    /**
     * Counts notices and the latest post for a set of biz types through
     * CircleNoticeIService.countNoticeAndLastestPost, with CircleBadgeConverter producing the
     * CircleBadgeObject.
     */
    @Override
    public void loadBadges(List<Integer> extraBizTypes, String bizId, AsyncCallback<CircleBadgeObject> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The list always starts with this source's bizType, then the extra types in their given
        // order; duplicates are kept, so bizType 3 with extras [5, 3] sends [3, 5, 3].
        List<Integer> permBizTypes = new ArrayList<>();
        permBizTypes.add(bizType);
        if (null != extraBizTypes) {
            permBizTypes.addAll(extraBizTypes);
        }
        CirclePostService postService = CirclePostService.getInstance();
        CircleBadgeConverter rpcCallback = new CircleBadgeConverter(postService, callback);
        CircleNoticeIService service = ServiceLocator.get(CircleNoticeIService.class);
        if (service == null) {
            // When the service is missing, the error is delivered by a ServiceNullErrorTask posted
            // through MainHandler rather than through the adapter, so it reaches the caller later
            // instead of during this call.
            MainHandler.getInstance().post(new ServiceNullErrorTask(postService, callback));
        } else {
            service.countNoticeAndLastestPost(permBizTypes, bizId, rpcCallback);
        }
    }

    /**
     * Fetches a list of ids through SceneGrayIService.grayAllEmpOrgs; ListCastAdapter turns the
     * reply into the List of Long the caller receives.
     */
    @Override
    public void loadSubscribedIds(AsyncCallback<List<Long>> callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CirclePostService postService = CirclePostService.getInstance();
        ListCastAdapter rpcCallback = new ListCastAdapter(postService, callback);
        SceneGrayIService service = ServiceLocator.get(SceneGrayIService.class);
        if (service == null) {
            // A missing service is handled like loadBadges: ServiceNullErrorTask2 is posted
            // through MainHandler, so the error arrives after this method returns.
            MainHandler.getInstance().post(new ServiceNullErrorTask2(postService, callback));
        } else {
            service.grayAllEmpOrgs(rpcCallback);
        }
    }
}
