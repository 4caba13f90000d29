package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * The full-screen player's logic for one video: whether it can be played, its cover, loading the
 * source for the player and what a failed play, a long press or the more button do.
 */
public class VideoPresenter {

    /** What the player screen shows for the presenter's steps. */
    public interface Listener {
        void onClose();

        void onLoading();

        void onPausePlay();

        void onLoadSuccess(String sourceUrl, String surl);

        void onLoadFailed(String code, String reason);
    }

    private final VideoPlayInfo info;
    private final boolean landscape;
    private final boolean looping;
    private Listener listener;

    public VideoPresenter(Activity activity, VideoPlayInfo info, boolean landscape, boolean looping) {
        this.info = info;
        this.landscape = landscape;
        this.looping = looping;
    }

    /** A video can be played when it has an address. */
    public boolean isValid() {
        return info != null && !TextUtils.isEmpty(info.getVideoUrl());
    }

    public boolean needLandscape() {
        return landscape;
    }

    public boolean isLooping() {
        return looping;
    }

    public VideoPlayInfo getPlayInfo() {
        return info;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the cover picture, when the video has one. */
    public void showThumbnail(ImageView view) {
        if (view != null && info != null && !TextUtils.isEmpty(info.getVideoPicUrl())) {
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if (magician != null) {
                magician.setImageDrawable(view, info.getVideoPicUrl(), null);
            }
        }
    }

    /** Hands the video's source (its cached copy first) to the player, or fails when it has none. */
    public void load() {
        if (listener == null) {
            return;
        }
        listener.onLoading();
        if (!isValid()) {
            listener.onLoadFailed("400", "no video");
            return;
        }
        String source = !TextUtils.isEmpty(info.mCacheUrl) ? info.mCacheUrl : info.getVideoUrl();
        listener.onLoadSuccess(source, info.getVideoUrl());
    }

    /** A failed play shows the play button again, so the user can retry. */
    public void onPlayError() {
        if (listener != null) {
            listener.onLoadFailed(null, null);
        }
    }

    public void onMoreClick(View view) {
        onLongClick(view);
    }

    /** Pauses the video; the menu of actions on it is shown unless the video disables it. */
    public void onLongClick(View view) {
        if (listener != null && info != null && !info.isDisableMenu()) {
            listener.onPausePlay();
        }
    }

    public void destroy() {
        listener = null;
    }
}
