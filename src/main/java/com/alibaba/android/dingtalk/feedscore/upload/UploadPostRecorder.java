/*
 * Resumes an unfinished post when network connectivity comes back. The constructor registers a
 * broadcast receiver for connectivity changes. When the network is available, the receiver loads
 * the first cached post-create object on a queue thread, then loads the cached queue of pending
 * pick results. If uploads are still pending, it restarts CircleUploadService with the post, the
 * files and a flag marking the restart as network-triggered. Otherwise it builds the post's
 * content from cached upload responses and hands it to CirclePostCreator2 to create.
 */
package com.alibaba.android.dingtalk.feedscore.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.upload.CircleUploadPostDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.upload.CircleUploadResponseDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.upload.CircleUploadTaskDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.laiwang.protocol.media.MediaType;

import java.util.ArrayList;
import java.util.List;

import unnamed.CirclePostCreator2;
import unnamed.CircleLog;
import unnamed.CollectionUtils;
import unnamed.ThreadQueueUtils;
import unnamed.UploadResponse;

/**
 * 处理网络变化后的图片上传工具类
 *
 */

public class UploadPostRecorder {

    /**
     * Anonymous receiver created and registered once per instance in the constructor; as an inner
     * class it keeps a reference to this recorder.
     */
    private BroadcastReceiver receiver;
    /**
     * Used to register the receiver and, inside the worker, to check the network and start the
     * service.
     */
    final Context context;

    public UploadPostRecorder(Context context){
        this.context = context;
        if (receiver == null){
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    String action = intent.getAction();
                    // Null or empty actions are skipped by TextUtils.isEmpty before equals is
                    // called, and any action other than the connectivity change is ignored.
                    if(!TextUtils.isEmpty(action) && action.equals("android.net.conn.CONNECTIVITY_CHANGE")){//web 链接发生变化
                        if (NetworkUtils.isNetWorkAvailable(UploadPostRecorder.this.context)) {//链接可用，继续处理末完成的任务
                            // Loading and posting run on a queue thread from ThreadQueueUtils
                            // instead of inside onReceive.
                            ThreadQueueUtils.createQueueThread("UploadPostRecorder", 1).start
                                    (new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the first cached object is used in a run; a
                                            // null or empty list ends the run.
                                            List<SNPostCreateObject> objects = CircleUploadPostDataSourceImpl.getInstance(0).load("1");//从本地缓存读取创建对象
                                            SNPostCreateObject postCreateObject;
                                            if (objects == null || objects.isEmpty()) {
                                                CircleLog.info("finish all task");
                                                return;
                                            } else {
                                                postCreateObject = objects.get(0);
                                                if (postCreateObject == null) {
                                                    CircleLog.info("postCreateObject = null");
                                                    return;
                                                }
                                            }
                                            // A non-empty task list means uploads were left
                                            // pending, which sends the run to the service restart
                                            // instead of building the post directly.
                                            List<PhotoPickResult> tasks = CircleUploadTaskDataSourceImpl
                                                    .getInstance(0)
                                                    .load("9");//获取传图任务队列
                                            if (CollectionUtils.isEmpty(tasks)) {
                                                CircleLog.info("task queue is empty");
                                                List<UploadResponse> uploadResponseList = CircleUploadResponseDataSourceImpl.getInstance(0).load("9");//取出本地缓存的上传成功的响应
                                                if (CollectionUtils.isEmpty(uploadResponseList)) {//没有成功响应
                                                    CircleLog.info("queryIfHasUploadResponse is empty");
                                                } else {//任务队列已空，用已缓存的上传响应创建
                                                    // Video path needs content type 3, a video content
                                                    // and exactly two cached responses. Each response is
                                                    // sorted by the media type decoded from its
                                                    // authMediaId: VIDEO_MP4 fills the video ids,
                                                    // IMAGE_JPG fills the picture ids, and other types
                                                    // are ignored. With two MP4 responses, the second
                                                    // overwrites the first and the picture ids are left
                                                    // unchanged.
                                                    if (postCreateObject.content != null && postCreateObject.content.contentType == 3 && postCreateObject.content.videoContent != null && uploadResponseList.size() == 2) {//视频消息
                                                        for (UploadResponse response :uploadResponseList) {
                                                            if (response != null) {
                                                                try {
                                                                    // A response whose authMediaId fails to decode ends
                                                                    // the run after a stack trace. No post is created.
                                                                    MediaId media = MediaIdManager.transferToMediaIdObj(response.authMediaId);
                                                                    if (media.getType().equals(MediaType.VIDEO_MP4)) {
                                                                        // is video
                                                                        postCreateObject.content.videoContent.videoMediaId = response.mediaId;
                                                                        postCreateObject.content.videoContent.videoAuthMedia = new AuthMediaParamObject();
                                                                        postCreateObject.content.videoContent.videoAuthMedia.authMediaId = response.authMediaId;
                                                                        // Skips the picture check once a response has been
                                                                        // taken as the video.
                                                                        continue;
                                                                    }
                                                                    if (media.getType().equals(MediaType.IMAGE_JPG)) {
                                                                        postCreateObject.content.videoContent.picMediaId = response.mediaId;
                                                                        postCreateObject.content.videoContent.picAuthMedia = new AuthMediaParamObject();
                                                                        postCreateObject.content.videoContent.picAuthMedia.authMediaId = response.authMediaId;
                                                                    }
                                                                } catch (MediaIdEncodingException e) {
                                                                    e.printStackTrace();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // Every other case, such as a non-video post or a
                                                        // video post with three cached responses, is sent as
                                                        // photo content. Content is created first if it is
                                                        // absent, so photoContent can be set.
                                                        if (postCreateObject.content == null) {
                                                            postCreateObject.content = new SNContentObject();
                                                        }
                                                        postCreateObject.content.photoContent = CirclePostCreator2.toPhotoContent(uploadResponseList);//构建服务器需要的对象
                                                    }
                                                    // Reached from both the video and photo branches; a
                                                    // failed decode has already returned, so no post is
                                                    // created in that case.
                                                    CirclePostCreator2.getInstance().createPost(postCreateObject, null);//开始创建朋友圈
                                                }
                                            }else {//重启上次末处理的任务
                                                Intent startService = new Intent(UploadPostRecorder.this.context,
                                                        CircleUploadService.class);
                                                startService.putExtra("circle_task_param", (Parcelable) postCreateObject);
                                                // ArrayList implements Serializable, so this call
                                                // picks the Serializable overload of putExtra; the
                                                // cast throws at runtime if the loaded list is not
                                                // an ArrayList.
                                                startService.putExtra("circle_local_pick_files", (ArrayList)tasks);
                                                // Tells the service that the restart came from a
                                                // connectivity change.
                                                startService.putExtra("circle_from_network_changed", true);
                                                try {
                                                    // Any exception from starting the service is printed
                                                    // and not rethrown, so the worker run ends quietly.
                                                    UploadPostRecorder.this.context.startService(startService);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                }
            };
            // Registration happens in the constructor, so reacting to connectivity starts as soon
            // as an instance exists.
            context.registerReceiver(receiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

}
