/*
 * Base row holder that drives one shared video player for a list. play uses the URL, user taps,
 * Wi-Fi and the shared Wi-Fi permission state to decide whether to start the video, ask first, or
 * just show a start button. startVideo binds the info and error listeners before it starts the
 * player. showPoster then fades out the poster and hands the video container to the absorber
 * controller. stopPlayback and resetPlayer unbind the listeners, stop the player and reset the
 * controller, while subclasses supply the URL and may change the loading display and listener
 * sets.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar8;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class VideoHolderBase extends RecyclerView.ViewHolder {
    Activity activity;
    FrameLayout videoContainer;
    private ImageView startButton;
    ImageView posterView;
    RecruitVideoView videoView;
    private ContentLoadingProgressBar loadingProgress;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    /**
     * Image loader fetched from the artifact registry under the key "IMAGE"; the adapters and
     * subclasses load logos and posters through it.
     */
    ImageMagician imageMagician;
    private AlphaAnimation posterAnimation;
    /**
     * Set true by startVideo and false by stopPlayback; resetPlayer leaves it unchanged.
     */
    boolean started;
    private AbsorberController absorberController;

    VideoHolderBase(Activity activity, View itemView, RecruitVideoView videoView,
                    AbsorberController absorberController,
                    IMediaPlayer.OnInfoListener onInfoListener, IMediaPlayer.OnErrorListener onErrorListener) {
        super(itemView);
        this.activity = activity;
        this.videoView = videoView;
        this.absorberController = absorberController;
        this.onInfoListener = onInfoListener;
        this.onErrorListener = onErrorListener;

        imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        videoContainer = (FrameLayout)itemView.findViewById(R.id.fl_video);
        posterView = (ImageView)itemView.findViewById(R.id.iv_poster);
        loadingProgress = (ContentLoadingProgressBar)itemView.findViewById(R.id.pb_loading);
        startButton = (ImageView)itemView.findViewById(R.id.iv_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
                // 用户主动点击播放时重置播放状态
                WifiPlayState wifiCheck = WifiPlayState.getInstance();
                // A user tap clears state 2 back to 0 before forcing play; any other state is
                // kept.
                if (wifiCheck.state == 2) {
                    wifiCheck.state = 0;
                }
                // true marks user interaction, so play starts even off Wi-Fi without asking.
                play(true);
            }
        });
    }

    /**
     * Acts only on a connected network that is not Wi-Fi and only when there is a URL. It never
     * starts playback: it pauses a running video and asks, and the dialog's button resumes it with
     * start.
     */
    public void tryPlay() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        final String url = getVideoUrl();
        if (TextUtils.isEmpty(url) ||
                !AppUtils.isNetworkConnected(activity) ||
                AppUtils.isWifiConnected(activity)) {
            return;
        }
        // 非 WiFi 网络下正在播放且未允许播放时，暂停并弹出提示
        if (videoView.isPlaying()) {
            WifiPlayState wifiCheck = WifiPlayState.getInstance();
            if (!wifiCheck.isAllowedPlay()) {
                videoView.pause();
                wifiCheck.showWifiTipDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        videoView.start();
                    }
                }, null);
            }
        }
    }

    public void play(boolean userInteraction) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        final String url = getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            hidePosterImage();
            hideLoading();
            hideStartButton();
        } else if (!videoView.isPlaying()) {
            // A tap, Wi-Fi, or a prior permission starts the video at once.
            if (userInteraction || AppUtils.isWifiConnected(activity) ||
                    WifiPlayState.getInstance().isAllowedPlay()) {
                startVideo(url);
            } else if (AppUtils.isNetworkConnected(activity) &&
                    !WifiPlayState.getInstance().isNotAutoPlay()) {
                hidePosterImage();
                hideLoading();
                showStartButton();
                WifiPlayState.getInstance().showWifiTipDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
                        startVideo(url);
                    }
                }, null);
            } else {
                // Offline, or auto-play suppressed: wait for a tap on the start button.
                hidePosterImage();
                hideLoading();
                showStartButton();
            }
        }
    }

    private void startVideo(String url) {
        hideStartButton();
        showLoading();
        started = true;
        // Listeners are bound before setVideoPath and start so the earliest info and error events
        // reach them.
        bindListeners();
        videoView.setVideoPath(url);
        videoView.start();
    }

    /**
     * 淡出视频预览图，并将视频挂载到当前视频容器
     */
    public void showPoster() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null == posterAnimation) {
            // Created once and reset on every call so the fade can replay.
            posterAnimation = new AlphaAnimation(1, 0);
            posterAnimation.setDuration(200);
        }
        posterAnimation.reset();
        if (null != posterView) {
            posterView.startAnimation(posterAnimation);
            // Set INVISIBLE right after the fade starts; the framework still draws a child while
            // its animation runs, so the fade shows and the poster stays hidden once it ends.
            posterView.setVisibility(View.INVISIBLE);
        }
        hideLoading();
        hideStartButton();
        // The container is attached before onRelease is called on the controller.
        absorberController.attachView(videoContainer);
        absorberController.onRelease();
    }

    /**
     * Unlike stopPlayback, this runs even with no URL, shows the start button and leaves started
     * untouched.
     */
    public void resetPlayer() {
        hidePosterImage();
        hideLoading();
        showStartButton();
        unbindListeners();
        videoView.stopPlayback();
        absorberController.onReset();
    }

    public void stopPlayback() {
        String videoUrl = getVideoUrl();
        // Without a URL nothing was started, so nothing is unbound or stopped.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        hidePosterImage();
        hideLoading();
        hideStartButton();
        started = false;
        unbindListeners();
        videoView.stopPlayback();
        absorberController.onReset();
    }

    /**
     * Cancels any running fade and sets the poster opaque and VISIBLE, so the poster covers the
     * video again.
     */
    final void hidePosterImage() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (posterAnimation != null) {
            posterAnimation.cancel();
        }

        if (posterView != null) {
            posterView.setAlpha(1.0f);
            posterView.setVisibility(View.VISIBLE);
        }
    }

    void showLoading() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null != loadingProgress) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    void hideLoading() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null != loadingProgress) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    private void showStartButton() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null != startButton) {
            startButton.setVisibility(View.VISIBLE);
        }
    }

    final void hideStartButton() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null != startButton) {
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * Every bind must be matched by an unbind because the player outlives any single holder.
     */
    protected void bindListeners() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null != videoView) {
            videoView.addOnInfoListener(onInfoListener);
            videoView.addOnErrorListener(onErrorListener);
        }
    }

    protected void unbindListeners() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null != videoView) {
            videoView.removeOnInfoListener(onInfoListener);
            videoView.removeOnErrorListener(onErrorListener);
        }
    }

    /**
     * A null or empty URL means the row has no video; play and stopPlayback both check for that.
     */
    protected abstract String getVideoUrl();
}
