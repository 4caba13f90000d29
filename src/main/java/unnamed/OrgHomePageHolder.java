/*
 * Adds a second playback mode to the shared video page holder. Verified items play real video
 * through the base class. Unverified items instead run a seven-second zoom on the poster, report
 * its progress to a page listener and end with a completion call. While bound, the holder also
 * adds a completion listener and a progress-bar listener to the shared player, and it swaps the
 * base loading spinner for a pulsing logo overlay.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.dingtalk.recruitment.widget.RoundedImageView;
import com.pnf.dex2jar8;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class OrgHomePageHolder extends VideoHolderBase {
    private IMediaPlayer.OnCompletionListener completionListener;
    private RecruitVideoView.PbListener pbListener;
    LinearLayout loadingLayout;
    RoundedImageView loadingImage;
    /**
     * Created on the first showLoading and reused; the adapter cancels it when the page is
     * recycled.
     */
    AlphaAnimation loadingAnimation;
    /**
     * Created on the first unverified play and reused for later plays in this holder.
     */
    private ProgressAnimation progressAnimation;
    OrgHomeInfo orgInfo;
    VideoItem mediaObject;
    Listener orgHomePageListener;

    OrgHomePageHolder(Activity activity, View itemView, RecruitVideoView videoView,
                      AbsorberController absorberController,
                      IMediaPlayer.OnInfoListener onInfoListener,
                      IMediaPlayer.OnErrorListener onErrorListener, IMediaPlayer.OnCompletionListener onCompletionListener,
                      RecruitVideoView.PbListener pbListener,
                      Listener orgHomePageListener) {
        super(activity, itemView, videoView, absorberController, onInfoListener, onErrorListener);
        this.loadingLayout = (LinearLayout)itemView.findViewById(R.id.ll_loading);
        this.loadingImage = (RoundedImageView)itemView.findViewById(R.id.iv_logo_loading);
        this.completionListener = onCompletionListener;
        this.pbListener = pbListener;
        this.orgHomePageListener = orgHomePageListener;
    }

    @Override
    public void play(boolean userInteraction) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        // Without a bound item there is nothing to play or animate.
        if (null == mediaObject) {
            return;
        }

        if (mediaObject.isVerified()) {
            super.play(userInteraction);
        } else {
            // Started and not yet ended means a run is in progress; calling start again would
            // restart the zoom, so play is ignored then.
            boolean isRunning = (null != progressAnimation && progressAnimation.hasStarted()
                    && !progressAnimation.hasEnded());

            if (!isRunning) {
                hideStartButton();
                showLoading();
                hidePosterImage();
                if (null == progressAnimation) {
                    progressAnimation = new ProgressAnimation();
                    progressAnimation.listener = new ProgressAnimation.ProgressListener() {
                        @Override
                        public void onProgress(float fraction) {
                            dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
                            // Scale grows linearly from 1.0 to 1.7; at fraction 0.5 the poster is
                            // at 1.35.
                            posterView.setScaleX(1.0f + 0.7f * fraction);
                            posterView.setScaleY(1.0f + 0.7f * fraction);
                            if (null != orgHomePageListener) {
                                orgHomePageListener.onProgress(fraction);
                                // onComplete fires only when a reported fraction equals exactly
                                // 1.0f.
                                if (fraction == 1.0f)
                                    orgHomePageListener.onComplete();
                            }
                        }
                    };
                    progressAnimation.setInterpolator(new LinearInterpolator());
                    // 7000 ms with a linear interpolator, so progress tracks elapsed time evenly.
                    progressAnimation.setDuration(7000);
                }
                posterView.startAnimation(progressAnimation);
            }
        }

    }

    @Override
    protected String getVideoUrl() {
        return (mediaObject == null) ? null : mediaObject.videoUrl;
    }

    @Override
    public void stopPlayback() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        if (null == mediaObject) {
            return;
        }

        if (mediaObject.isVerified()) {
            super.stopPlayback();
        } else {
            // Cancelling without resetting the scale would leave the poster zoomed for the next
            // play.
            if (null != progressAnimation) {
                progressAnimation.cancel();
                posterView.setScaleX(1.0f);
                posterView.setScaleY(1.0f);
            }
            hideStartButton();
            hideLoading();
            // hidePosterImage restores the poster to opaque and VISIBLE, so a stopped unverified
            // page shows its poster again.
            hidePosterImage();
        }
    }

    /**
     * 是否显示播放 button. true 显示， false 不显示
     */
    public boolean shouldShowStartButton() {
        // Only verified items, which play real video, report true; null or unverified items report
        // false.
        return (null == mediaObject) ? false : mediaObject.isVerified();
    }

    @Override
    protected void bindListeners() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        super.bindListeners();
        // Added alongside the base info and error listeners and removed in unbindListeners; the
        // two calls must stay paired because the player is shared.
        videoView.addOnCompletionListener(completionListener);
        videoView.setPbListener(pbListener);
    }

    @Override
    protected void unbindListeners() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        super.unbindListeners();
        videoView.removeOnCompletionListener(completionListener);
        // The progress-bar listener is set, not added, so unbinding clears it for every holder
        // rather than removing only this one.
        videoView.setPbListener(null);
    }

    @Override
    void showLoading() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        loadingLayout.setVisibility(View.VISIBLE);
        if (null == loadingAnimation) {
            // Replaces the base spinner with a logo that pulses between 50% and 70% opacity, 500
            // ms each way in REVERSE mode. One full pulse lasts a second and repeats until
            // cancelled.
            loadingAnimation = new AlphaAnimation(0.5f, 0.7f);
            loadingAnimation.setDuration(500);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setRepeatMode(Animation.REVERSE);
        }
        loadingImage.startAnimation(loadingAnimation);
    }

    @Override
    void hideLoading() {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        // Does not call the base version, so the base progress bar is left as it is.
        loadingLayout.setVisibility(View.GONE);
        if (null != loadingAnimation) {
            loadingAnimation.cancel();
        }
    }

    /**
     * Receives the zoom progress for unverified items: onProgress on every animation step with a
     * fraction from 0 to 1, then onComplete when it reaches 1.
     */
    public interface Listener {
        void onProgress(float fraction);
        void onComplete();
    }
}
