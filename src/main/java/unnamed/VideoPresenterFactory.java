/*
 * Turns a player intent's extras into a VideoPresenter. The URL and cover picture go through the
 * VideoPlayInfo builder, the size is set on the built info, and the orientation comes from the
 * dimensions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;

/** Makes the player's presenter from the intent's video extras ("video_url", "video_pic_url", size and dimensions). */
public final class VideoPresenterFactory {
    private VideoPresenterFactory() {
    }

    public static VideoPresenter create(Intent intent, Activity activity) {
        if (intent == null) {
            return null;
        }
        VideoPlayInfo info = new VideoPlayInfo.Builder()
                .setVideoUrl(intent.getStringExtra("video_url"))
                .setVideoPicUrl(intent.getStringExtra("video_pic_url")).info;
        info.mVideoSize = intent.getLongExtra("video_size", 0L);
        // Only a strictly wider video counts as landscape: 1280 by 720 gives true, while a square
        // video or missing dimensions (read as 0 by 0) give false.
        boolean landscape = intent.getIntExtra("video_width", 0) > intent.getIntExtra("video_height", 0);
        return new VideoPresenter(activity, info, landscape, false);
    }
}
