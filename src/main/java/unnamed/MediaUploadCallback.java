/*
 * Forwards the result of a post creation request to an outer callback, then swaps the locally
 * stored placeholder post for the real one. On success the returned post gets the create request's
 * uuid and the outer callback is told first. A background queue thread then deletes rows with post
 * id -1 from the post, user-post and comment-draft stores, merges the new post into the first two
 * and broadcasts it. Failure and non-null success close the monitor entry keyed by the create
 * object's uuid.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleCommentDraftDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CirclePostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleUsrPostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

import java.util.Collection;
import java.util.Collections;

final class MediaUploadCallback implements AsyncCallback {
    final CirclePostCreator creator;
    final AsyncCallback callback;
    final SNPostCreateObject createObject;

    MediaUploadCallback(CirclePostCreator creator, AsyncCallback callback, SNPostCreateObject createObject) {
        this.creator = creator;
        this.callback = callback;
        this.createObject = createObject;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null result is passed on as null, and the method returns before the monitor is marked.
        final SNPostObject createPostObject = (SNPostObject) data;
        if (createPostObject == null) {
            if (this.callback != null) {
                this.callback.onDataReceived(null);
            }
            return;
        }
        if (this.createObject != null) {
            // The uuid is copied from the request, so the object given to the callback and the
            // broadcast carries it.
            createPostObject.uuid = this.createObject.uuid;
        }
        if (this.callback != null) {
            // The outer callback fires before the store swap, so at that moment the placeholder
            // rows may still exist.
            this.callback.onDataReceived(createPostObject);
        }
        // Replace the local mock post (post id -1) with the created post
        ThreadQueueUtils.createQueueThread("[CirclePostCreater] CircleUploadService-Delete-Mock-Post", 1).start(new Runnable() {
            @Override
            public void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                CirclePostObjectDataSourceImpl realMediaPostDs = CirclePostObjectDataSourceImpl.getInstance(createPostObject.bizType);
                StringArrayPool2 pool = StringArrayPool2.getInstance();
                // A one-slot array from the pool holds the post id argument; it is released after
                // the three deletes, before the merges, which do not use it.
                String[] whereStringArgs = pool.get(1);
                whereStringArgs[0] = "-1";
                realMediaPostDs.delete(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_POSTID, whereStringArgs);
                CircleUsrPostObjectDataSourceImpl realUsrPostDs = CircleUsrPostObjectDataSourceImpl.getInstance(createPostObject.bizType);
                realUsrPostDs.delete(CircleUsrPostObjectDataSourceImpl.SQL.QUERY_BY_POSTID, whereStringArgs);
                CircleCommentDraftDataSourceImpl draftDs = CircleCommentDraftDataSourceImpl.getInstance(createPostObject.bizType);
                draftDs.delete(CircleCommentDraftDataSourceImpl.SQL.QUERY_BY_POSTID, whereStringArgs);
                pool.release(whereStringArgs);
                // Only the post and user-post stores receive the new post; the draft store is only
                // cleared.
                Collection<SNPostObject> saveList = Collections.singleton(createPostObject);
                realMediaPostDs.bulkMerge(saveList);
                realUsrPostDs.bulkMerge(saveList);
                Intent intent = new Intent("circle_on_create_post_v3");
                // The whole post travels as an extra under the same key as the action name.
                intent.putExtra("circle_on_create_post_v3", createPostObject);
                LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
            }
        });
        UploadMonitor.InstanceHolder.INSTANCE.markEnd(this.createObject.uuid, true, null, null);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
        // Failures reach the callback first, are then recorded as a failed end with code and
        // reason, and are finally logged.
        UploadMonitor.InstanceHolder.INSTANCE.markEnd(this.createObject.uuid, false, code, reason);
        CircleLogger.logCircleMessage(AppStringUtils.concat("[CirclePostCreater] createPost code = ", code, " exception = ", reason));
    }
}
