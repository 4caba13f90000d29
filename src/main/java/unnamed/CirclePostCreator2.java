/*
 * Sends a new feed post to the repository chosen by its bizType. On success it replaces the local
 * rows whose post id is -1 in the post, user-post and comment-draft tables with the server post,
 * then broadcasts that post locally. The upload outcome is reported to UploadMonitor under the
 * request uuid. toPhotoContent turns upload responses into the photo payload for a post. The class
 * is a lazily created process-wide singleton.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleCommentDraftDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CirclePostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleUsrPostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CirclePostCreator2 {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance without
     * locking on every call.
     */
    private static volatile CirclePostCreator2 instance;

    private CirclePostCreator2() {
    }

    public static CirclePostCreator2 getInstance() {
        if (instance == null) {
            synchronized (CirclePostCreator2.class) {
                if (instance == null) {
                    instance = new CirclePostCreator2();
                }
            }
        }
        return instance;
    }


    /**
     * A null request returns at once without touching the callback; the callback itself may be
     * null, and every path checks it.
     */
    public final void createPost(final SNPostCreateObject object, final AsyncCallback<SNPostObject> callback) {
        if (object == null) {
            return;
        }

        CirclePostRepository service = CircleApiManager.getInstance().getRepository(object.bizType);
        service.createPost(object, new AsyncCallback() {
            @Override
            public void onDataReceived(Object s) {
                final SNPostObject result = (SNPostObject) s;
                // A null result is passed on as null and, unlike the other outcomes, does not mark
                // the upload monitor.
                if (result == null) {
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                } else {
                    if (object != null) {
                        // The result then carries the same uuid that the request and the upload
                        // monitor use.
                        result.uuid = object.uuid;
                    }

                    // The caller hears of success before the local tables are rewritten on a
                    // one-thread queue; markEnd below runs on this thread and may also come first.
                    if (callback != null) {
                        callback.onDataReceived(result);
                    }

                    ThreadQueueUtils.createQueueThread("CircleUploadService-Delete-Mock-Post", 1).start(new Runnable() {
                        public void run() {
                            CirclePostObjectDataSourceImpl sourceImpl = CirclePostObjectDataSourceImpl.getInstance(result.bizType);
                            StringArrayPool2 pool = StringArrayPool2.getInstance();
                            // One pooled argument array holding "-1" drives all three deletes and
                            // is released before the merges, which do not use it.
                            String[] personId = pool.get(1);
                            personId[0] = "-1";
                            sourceImpl.delete(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_POSTID, personId);
                            CircleUsrPostObjectDataSourceImpl userSource = CircleUsrPostObjectDataSourceImpl.getInstance(result.bizType);
                            userSource.delete(CircleUsrPostObjectDataSourceImpl.SQL.QUERY_BY_POSTID, personId);
                            CircleCommentDraftDataSourceImpl commentSource = CircleCommentDraftDataSourceImpl.getInstance(result.bizType);
                            commentSource.delete(CircleCommentDraftDataSourceImpl.SQL.QUERY_BY_POSTID, personId);
                            pool.release(personId);
                            Collection<SNPostObject> posts = Collections.singleton(result);
                            sourceImpl.bulkMerge(posts);
                            userSource.bulkMerge(posts);
                            // Local broadcast whose action and extra key are both
                            // "circle_on_create_post_v3", carrying the merged post.
                            Intent intent = new Intent("circle_on_create_post_v3");
                            intent.putExtra("circle_on_create_post_v3", result);
                            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
                        }
                    });
                    UploadMonitor.InstanceHolder.INSTANCE.markEnd(object.uuid, true, null, null);
                }

            }

            public void onProgress(Object o, int progress) {
            }

            // A failure goes to the caller, marks the upload as failed with the same code and
            // reason, and is logged through CircleLog.ensure.
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }

                UploadMonitor.InstanceHolder.INSTANCE.markEnd(object.uuid, false, code, reason);
                CircleLog.ensure(false, AppStringUtils.concat("createPost code = ", code, " exception = ", reason));
            }
        });
    }


    /**
     * Null or empty input gives null, and null entries are skipped, so a list holding only nulls
     * gives content with an empty photo list. Each photo carries mediaId, the authMediaId wrapped
     * in AuthMediaParamObject, and an "isGif" extension that is "true" only when MediaTypeUtil
     * reports type 2 for the mediaId.
     */
    public static SNPhotoContentObject toPhotoContent(List<UploadResponse> responses) {
        SNPhotoContentObject obj = null;
        if (CollectionUtils.isEmpty(responses)) {
            return obj;
        } else {
            List<SNPhotoObject> photos = new ArrayList<SNPhotoObject>();
            Iterator<UploadResponse> iterator = responses.iterator();
            while (iterator.hasNext()) {
                UploadResponse response = iterator.next();
                if (response != null) {
                    SNPhotoObject o = new SNPhotoObject();
                    o.mediaId = response.mediaId;
                    o.authMedia = new AuthMediaParamObject();
                    o.authMedia.authMediaId = response.authMediaId;
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("isGif", String.valueOf(MediaTypeUtil.getMediaType(o.mediaId) == 2));
                    o.extension = map;
                    photos.add(o);
                }
            }

            obj = new SNPhotoContentObject();
            obj.photos = photos;
            return obj;
        }
    }
}
