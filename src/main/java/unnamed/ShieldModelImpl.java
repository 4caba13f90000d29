/*
 * Implements the block and unblock requests on the post repository obtained at construction. Each
 * method ignores a null post or one with a non-positive postId. Otherwise it sends the request and
 * relays data, progress and errors to the caller's callback, logging errors first. A null callback
 * simply drops the outcome.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public final class ShieldModelImpl implements ShieldModel {
    private CirclePostRepository postService;
    private SNLoadParamObject loadParam;

    ShieldModelImpl() {
        this.postService = CircleApiManager.getInstance().getPostRepository(0);
        this.loadParam = SNLoadParamObject.firstParam(UserAccountManager.getInstance().getCurrentUid());
    }

    @Override
    public void blockPost(final SNPostObject post, final AsyncCallback<Void> callback) {
        // With no valid id nothing is sent and the callback is never invoked, so callers should
        // not wait on it.
        if (post != null && post.postId > 0) {
            final long postId = post.postId;
            postService.likePost(postId, new AsyncCallback() {
                @Override
                public void onDataReceived(Object o) {
                    // The result is cast to Void before being relayed, so a non-null value of any
                    // other type would throw ClassCastException here.
                    Void bool = (Void) o;
                    if (callback != null) {
                        callback.onDataReceived(bool);
                    }
                }

                @Override
                public void onProgress(Object o, int i) {
                    if (callback != null) {
                        // Progress values are cast the same way before being forwarded.
                        callback.onProgress((Void) o, i);
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    // The error is logged before the caller hears of it, and it is logged even
                    // when callback is null.
                    ErrorLogger.logError("ShieldModel blockPost", errorCode, reason);
                    if (callback != null) {
                        callback.onException(errorCode, reason);
                    }
                }
            });
        }
    }

    @Override
    public void unblockPost(final SNPostObject post, final AsyncCallback<Void> callback) {
        // Same guard and relaying as blockPost, but through unlikePost and with its own log tag.
        if (post != null && post.postId > 0) {
            final long postId = post.postId;
            postService.unlikePost(postId, new AsyncCallback() {
                @Override
                public void onDataReceived(Object o) {
                    Void bool = (Void) o;
                    if (callback != null) {
                        callback.onDataReceived(bool);
                    }
                }

                @Override
                public void onProgress(Object o, int i) {
                    if (callback != null) {
                        callback.onProgress((Void) o, i);
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    ErrorLogger.logError("ShieldModel unblockPost", errorCode, reason);
                    if (callback != null) {
                        callback.onException(errorCode, reason);
                    }
                }
            });
        }
    }

}
