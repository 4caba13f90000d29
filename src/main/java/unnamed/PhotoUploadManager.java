/*
 * Uploads the photos picked for one post in parallel and reports one outcome once every photo has
 * finished. The constructor wraps each non-null pick in a CircleUploadTask whose callback updates
 * shared state, and start then launches all the tasks. A success is handled on a background
 * worker: it stores the response, records the photo, runs face detection and removes the pending
 * task row. A failure is only counted. The callback that brings finishedCount up to the photo
 * count decides the outcome: if all photos succeeded, onUploadsComplete gets the responses sorted
 * by index; otherwise onUploadFailed is called. The lists and counter these callbacks share are
 * thread-safe types.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2.ResponseDataSourceV2;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2.TaskDataSourceV2;
import com.alibaba.android.dingtalk.feedscore.idl.objects.FaceObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.upload.PhotoPickResultV2;
import com.alibaba.android.dingtalk.feedscore.upload.TaskResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PhotoUploadManager {
    /**
     * Photos whose upload succeeded; its size is compared with photos' size to tell full success
     * from partial success.
     */
    List<PhotoPickResultV2> successPhotos;
    /**
     * Responses gathered in completion order; on a retried post they may be replaced by the cached
     * rows for the post uuid.
     */
    List<TaskResponse> responses;
    /**
     * Selects the per-bizType instance of the response and task tables.
     */
    int bizType;
    /**
     * Counts tasks that have finished either way; the callback that makes it equal photos.size()
     * sends the final report.
     */
    AtomicInteger finishedCount;
    String failReason;
    UploadListener listener;
    private List<CircleUploadTask> tasks;
    /**
     * Non-null pick results; its size equals the number of tasks, because the task loop skips the
     * same nulls.
     */
    List<PhotoPickResultV2> photos;
    /**
     * Supplies the uuid for the cached-response lookup and isDbHasResponse to choose the retry
     * path.
     */
    SNPostCreateObject postObject;

    /**
     * With no picks or no post the object stays inert: it has no tasks and no listener, and start
     * does nothing.
     */
    public PhotoUploadManager(SNPostCreateObject post, List<PhotoPickResultV2> pickResults, int bizType, UploadListener listener) {
        this.successPhotos = new CopyOnWriteArrayList<PhotoPickResultV2>();
        this.responses = new CopyOnWriteArrayList<TaskResponse>();
        this.finishedCount = new AtomicInteger(0);
        this.tasks = new ArrayList<CircleUploadTask>();
        this.bizType = bizType;
        if (CollectionUtils.isEmpty(pickResults) || post == null) {
            CircleLog.debug("upload photos null");
            return;
        }
        this.photos = new ArrayList<PhotoPickResultV2>(pickResults);
        // removeAll with a singleton null strips every null entry, keeping photos.size() equal to
        // the number of tasks created below.
        this.photos.removeAll(Collections.singleton(null));
        this.postObject = post;
        this.listener = listener;
        final int count = pickResults.size();
        for (int i = 0; i < count; ++i) {
            final PhotoPickResultV2 photoPickResultV2;
            if ((photoPickResultV2 = pickResults.get(i)) == null) {
                continue;
            }
            final CircleUploadTask task = new CircleUploadTask(photoPickResultV2);
            // Each callback captures its own pick result, so the success handling knows which
            // photo it belongs to.
            task.listener = new CircleUploadTask.UploadCallback() {
                @Override
                public final void onSuccess3(final TaskResponse response) {
                    final PhotoPickResultV2 result = photoPickResultV2;
                    BaseCircleDataSourceImpl.startWork(new Runnable() {
                        @Override
                        public void run() {
                            PhotoUploadManager.this.finishedCount.addAndGet(1);
                            // The response is merged into the response table, which is the same
                            // table the retry branch below reads by post uuid.
                            int code = ResponseDataSourceV2.getInstance(PhotoUploadManager.this.bizType).bulkMerge(Collections.singleton(response));
                            CircleLog.info(String.format(Locale.getDefault(), "add response code: %d", code));
                            responses.add(response);
                            successPhotos.add(result);
                            // Face detection uses the authMediaId, or the mediaId when that is
                            // empty, or "" when the response is null; a detected face's encodeFace
                            // is stored on the pick result's extension.
                            String mediaFileId = "";
                            if (response != null) {
                                mediaFileId = response.authMediaId;
                                if (TextUtils.isEmpty(mediaFileId)) {
                                    mediaFileId = response.mediaId;
                                }
                            }
                            if (result != null) {
                                FaceObject faceObject = FaceDetectUtils.detectFaces(result.url, mediaFileId);
                                if (faceObject != null) {
                                    result.extension = faceObject.encodeFace;
                                }
                            }
                            // Runs once the finished count matches the photo count; success needs
                            // successPhotos to be just as large, so a single failure anywhere
                            // sends the failure report instead.
                            if (!CollectionUtils.isEmpty(photos) && finishedCount.get() == photos.size()) {
                                if (successPhotos.size() == photos.size()) {
                                    // On a retried post, the responses persisted under the post
                                    // uuid (which include the ones merged in this run) replace the
                                    // in-memory list when there are more of them than this run
                                    // collected.
                                    if (postObject.isDbHasResponse) {
                                        CircleLog.debug("retry");
                                        String[] args = StringArrayPool2.getInstance().obtainArgs(postObject.uuid);
                                        List<TaskResponse> cachedResponse = ResponseDataSourceV2.getInstance(PhotoUploadManager.this.bizType).query("uuid = ?", args);
                                        if (!CollectionUtils.isEmpty(cachedResponse) && cachedResponse.size() > responses.size()) {
                                            responses.clear();
                                            responses.addAll(cachedResponse);
                                            CircleLog.debug("combine response");
                                        }

                                        StringArrayPool2.getInstance().recycleArgs();
                                    } else {
                                        CircleLog.debug("new");
                                    }

                                    CircleLog.debug(ConcatUtils.concat("size:", String.valueOf(responses.size())));
                                    // Sorts a copy into ascending TaskResponse.index order instead
                                    // of completion order; Integer.compare exists from API 19, and
                                    // the older branch computes the same result.
                                    ArrayList<TaskResponse> list = new ArrayList<TaskResponse>(responses);
                                    Collections.sort(list, new Comparator() {
                                        public int compare(Object a, Object b) {
                                            TaskResponse o1 = (TaskResponse) a;
                                            TaskResponse o2 = (TaskResponse) b;
                                            int v1 = o1.index;
                                            int v2 = o2.index;
                                            if (Build.VERSION.SDK_INT >= 19) {
                                                return Integer.compare(v1, v2);
                                            } else {
                                                return (v1 < v2 ? -1 : ((v1 == v2) ? 0 : 1));
                                            }
                                        }
                                    });
                                    if (PhotoUploadManager.this.listener != null) {
                                        PhotoUploadManager.this.listener.onUploadsComplete(postObject, list, photos);
                                    }
                                    CircleLog.debug("post ================>");
                                } else {
                                    // A partial success reports code "-1" with failReason, which
                                    // may be null.
                                    CircleLog.debug("some task fail");
                                    if (PhotoUploadManager.this.listener != null) {
                                        PhotoUploadManager.this.listener.onUploadFailed("-1", failReason);
                                    }
                                }
                            }
                            // Finally the pending task row for this photo is deleted by its url,
                            // or by originUrl when url is null, in a separate background job; the
                            // pooled args are recycled after the delete.
                            final String url = (result.url != null) ? result.url : result.originUrl;
                            final String[] args2 = StringArrayPool2.getInstance().obtainArgs(url);
                            BaseCircleDataSourceImpl.startWork(new Runnable() {
                                public void run() {
                                    int code = TaskDataSourceV2.getInstance(PhotoUploadManager.this.bizType).delete("url = ?", args2);
                                    CircleLog.info(String.format(Locale.getDefault(), "delete task code: %d", code));
                                    StringArrayPool2.getInstance().recycleArgs();
                                }
                            });
                        }
                    });
                }

                @Override
                public final void onFailure(int code, String exception) {
                    CircleLog.debug(ConcatUtils.concat("uploadFile error, index = ", String.valueOf(code), " exception = ", exception));
                    PhotoUploadManager.this.finishedCount.addAndGet(1);
                    // failReason keeps the first message and is cleared to null when a different
                    // one arrives; a later failure then sets it again. Example:
                    // "timeout","timeout" leaves "timeout"; "timeout","denied" leaves null; a
                    // third "busy" sets "busy".
                    if (failReason == null) {
                        failReason = exception;
                    } else if (!failReason.equals(exception)) {
                        failReason = null;
                    }

                    // Same completion check as the success path, run here on the failure
                    // callback's thread.
                    if (!CollectionUtils.isEmpty(PhotoUploadManager.this.photos) && PhotoUploadManager.this.finishedCount.get() == PhotoUploadManager.this.photos.size()) {
                        if (PhotoUploadManager.this.successPhotos.size() == PhotoUploadManager.this.photos.size()) {
                            if (PhotoUploadManager.this.postObject.isDbHasResponse) {
                                CircleLog.debug("retry");
                                String[] args = StringArrayPool2.getInstance().obtainArgs(PhotoUploadManager.this.postObject.uuid);
                                List<TaskResponse> cachedResponse = ResponseDataSourceV2.getInstance(PhotoUploadManager.this.bizType).query("uuid = ?", args);
                                if (!CollectionUtils.isEmpty(cachedResponse) && cachedResponse.size() > PhotoUploadManager.this.responses.size()) {
                                    PhotoUploadManager.this.responses.clear();
                                    PhotoUploadManager.this.responses.addAll(cachedResponse);
                                    CircleLog.debug("combine response");
                                }

                                StringArrayPool2.getInstance().recycleArgs();
                            } else {
                                CircleLog.debug("new");
                            }

                            CircleLog.debug(ConcatUtils.concat("size:", String.valueOf(PhotoUploadManager.this.responses.size())));
                            ArrayList<TaskResponse> list = new ArrayList<TaskResponse>(PhotoUploadManager.this.responses);
                            Collections.sort(list, new Comparator() {
                                public int compare(Object a, Object b) {
                                    TaskResponse o1 = (TaskResponse) a;
                                    TaskResponse o2 = (TaskResponse) b;
                                    int v1 = o1.index;
                                    int v2 = o2.index;
                                    if (Build.VERSION.SDK_INT >= 19) {
                                        return Integer.compare(v1, v2);
                                    } else {
                                        return (v1 < v2 ? -1 : ((v1 == v2) ? 0 : 1));
                                    }
                                }
                            });
                            if (PhotoUploadManager.this.listener != null) {
                                PhotoUploadManager.this.listener.onUploadsComplete(PhotoUploadManager.this.postObject, list, PhotoUploadManager.this.photos);
                            }
                            CircleLog.debug("post ================>");
                        } else {
                            CircleLog.debug("some task fail");
                            if (PhotoUploadManager.this.listener != null) {
                                PhotoUploadManager.this.listener.onUploadFailed("-1", PhotoUploadManager.this.failReason);
                            }
                        }
                    }
                }
            };
            tasks.add(task);
        }
    }

    /**
     * Launches every task built by the constructor; their callbacks drive all further reporting.
     */
    public final void start() {
        for (CircleUploadTask task : tasks) {
            task.upload();
        }

    }

    /**
     * Reporting target; its calls may arrive on a background worker thread rather than the thread
     * that called start.
     */
    public interface UploadListener {
        void onUploadsComplete(SNPostCreateObject post, List<TaskResponse> responses, List<PhotoPickResultV2> photos);
        void onUploadFailed(String code, String exception);
    }
}
