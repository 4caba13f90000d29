// Stand-in for the recorder SDK's publish statistics (the statistics server can't be had): events go to the log.
package com.taobao.taopai.business.ut;

import android.util.Log;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

/**
 * Every method only writes a line to the log under one tag: starts and successes at info level,
 * failures at warning level with the throwable.
 */
public class PublishModuleTracker {
    public static final PublishModuleTracker TRACKER = new PublishModuleTracker();
    private static final String TAG = "PublishModuleTracker";

    public void onPublishStart(ShareVideoInfo video, String channel) {
        Log.i(TAG, "publish start " + channel + " " + video.mLocalVideoPath);
    }

    public void onPublishError(ShareVideoInfo video, String channel, Throwable e) {
        Log.w(TAG, "publish failed " + channel, e);
    }

    public void onPublishSuccess(ShareVideoInfo video, String channel) {
        Log.i(TAG, "published " + channel + " " + video.videoId);
    }

    public void onVideoUploadStart(ShareVideoInfo video) {
        Log.i(TAG, "video upload start " + video.mLocalVideoPath);
    }

    public void onVideoUploadSuccess(ShareVideoInfo video) {
        Log.i(TAG, "video uploaded " + video.fileUrl);
    }

    public void onVideoUploadError(ShareVideoInfo video, Throwable e) {
        Log.w(TAG, "video upload failed", e);
    }

    public void onPosterUploadStart(ShareVideoInfo video) {
        Log.i(TAG, "cover upload start " + video.mLocalVideoCoverPath);
    }

    public void onPosterUploadError(ShareVideoInfo video, Throwable e, String path) {
        Log.w(TAG, "cover upload failed " + path, e);
    }

    public void onPosterUploadSuccess(ShareVideoInfo video) {
        Log.i(TAG, "cover uploaded " + video.coverUrl);
    }
}
