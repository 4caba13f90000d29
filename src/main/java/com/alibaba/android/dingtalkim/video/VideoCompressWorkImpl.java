/*
 * Acts as a video compression worker that does not transcode. It hands back the picked video
 * unchanged, marked as compressed, with its duration, dimensions and cover picture attached.
 * compress fills the fixed fields at once, reads the metadata on a background task, and then posts
 * the finished result to the callback on the activity's UI thread. onDestroy holds nothing to
 * release.
 */
package com.alibaba.android.dingtalkim.video;

import android.app.Activity;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.laiwang.photokit.picker.VideoCompressWorker;
import com.alibaba.wukong.Callback;

import unnamed.AppUtils;
import unnamed.StringChecks;
import unnamed.VideoInfo;

public class VideoCompressWorkImpl implements VideoCompressWorker {

    @Override
    public void compress(final Activity activity, final String videoUrl, final String picUrl,
            final Callback<PhotoPickResult> callback) {
        final PhotoPickResult photoPickResult = new PhotoPickResult();
        // Both url and originUrl point at the source file, so isCompressed is set although no
        // compression takes place.
        photoPickResult.isCompressed = true;
        photoPickResult.originUrl = videoUrl;
        photoPickResult.url = videoUrl;
        photoPickResult.type = 1;
        // Reads the video's metadata off the calling thread
        AppUtils.newTask(VideoCompressWorkImpl.class.getSimpleName()).start(new Runnable() {
            @Override
            public void run() {
                VideoExtendObject videoExtendObject = new VideoExtendObject();
                VideoInfo videoInfo = StringChecks.getVideoInfo(videoUrl);
                videoExtendObject.duration = videoInfo.duration;
                videoExtendObject.width = videoInfo.width;
                videoExtendObject.height = videoInfo.height;
                videoExtendObject.picUrl = picUrl;
                // The extension is attached before the result is posted, so the callback sees the
                // metadata filled in.
                photoPickResult.extension = videoExtendObject;
                // If activity is null, the metadata is still read but the callback is never
                // invoked, so the caller receives no result.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(photoPickResult);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
