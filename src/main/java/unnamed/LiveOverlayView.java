/*
 * Plays a live stream in one video view that is created on the first accepted startPlay and added
 * over the whole root view. Later startPlay calls reuse that view and only set its path again.
 * Each control method does nothing, or returns 0 or false, while no view exists. The completion
 * listener reads the callback field only when it fires, so setCallback may come before or after
 * startPlay.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A live played over a screen: a video view added on top of the given root view, sized to fill
 * it. The callback hears when the stream finishes.
 */
public final class LiveOverlayView extends LivePlayerBase {
    private final Activity activity;
    private final ViewGroup rootView;
    private TaoLiveVideoView videoView;
    private PlayerCallback callback;

    public LiveOverlayView(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public boolean startPlay(String liveUrl, int playerType, int width, int height, int isLandscape, int supportRate,
            int visitAuth, String poster, int playerContentMode) {
        // A missing activity or root, or a null or empty url, creates nothing and returns false.
        if (activity == null || rootView == null || liveUrl == null || liveUrl.isEmpty()) {
            return false;
        }
        if (videoView == null) {
            videoView = new TaoLiveVideoView(activity);
            videoView.a(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            });
            rootView.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The path is set on every call, so a second startPlay with another url switches the
        // stream inside the existing view.
        videoView.setVideoPath(liveUrl);
        videoView.a();
        // Same test isPlaying uses, so startPlay returns what isPlaying would report at this
        // moment.
        return videoView.e();
    }

    @Override
    public void stop() {
        if (videoView != null) {
            videoView.d();
        }
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.o_();
        }
    }

    @Override
    public void resume() {
        if (videoView != null) {
            videoView.a();
        }
    }

    @Override
    public void reset() {
        if (videoView != null) {
            // The same call stop makes, followed by the one seekTo(0) makes.
            videoView.d();
            videoView.a(0L);
        }
    }

    @Override
    public int getPosition() {
        return videoView == null ? 0 : (int) videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int position) {
        if (videoView != null) {
            videoView.a((long) position);
        }
    }

    @Override
    public void release() {
        if (videoView != null) {
            videoView.a(true);
            rootView.removeView(videoView);
            // Nulling the field turns every control call into a no-op until the next startPlay
            // builds and adds a new view.
            videoView = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.e();
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }
}
