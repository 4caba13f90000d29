/*
 * Plays one video full screen, driven by a presenter built from the launching intent. onCreate
 * either builds the views at once or, when the presenter wants landscape and the activity is
 * portrait, requests landscape and leaves view setup to onConfigurationChanged; the initialized
 * flag records which of these has happened. initViews wires the views and calls initPresenter,
 * which registers a listener and starts loading, and the listener's success callback hands the
 * resolved URL to the player. onPause and onResume use shouldResume to restart only playback that
 * the pause interrupted, and onDestroy detaches listeners before releasing the presenter and the
 * player.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;
import com.alibaba.android.dingtalkim.video.play.VideoPlayerView;

import unnamed.AppUtils;
import unnamed.BundleBuilder;
import unnamed.CallbackProxyFactory;
import unnamed.Logger;
import unnamed.OrientationUtils;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.VideoPlayer;
import unnamed.VideoPresenter;
import unnamed.VideoPresenterFactory;

public class VideoPlayerActivityV2 extends DingtalkBaseActivity {
    private VideoPlayer.Player playerView;
    private ImageView watermarkView;
    private View loadProgressView;
    private View playButton;
    /**
     * True once initViews has run. The lifecycle methods touch playerView only when it is set,
     * because on the deferred-landscape path the views do not exist yet.
     */
    private boolean initialized;
    private ImageView thumbView;
    /**
     * Set by onPause when it interrupted playing or preparing playback, so onResume restarts only
     * what was paused there.
     */
    private boolean shouldResume;
    private String videoUrl;

    /**
     * Built in onCreate and nulled in onDestroy, so the listeners' null checks turn into no-ops
     * after teardown.
     */
    VideoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = VideoPresenterFactory.create(getIntent(), this);
        // A null or invalid presenter leaves nothing to play, so the activity finishes before any
        // view is touched.
        if (presenter == null || !presenter.isValid()) {
            finish();
            return;
        }
        // On this branch the views are not built here. onConfigurationChanged builds them while
        // initialized is still false, so they are created after the orientation switch.
        if (presenter.needLandscape() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            OrientationUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            initViews();
        }

        // Screen capture is blocked only when the play info asks for it; otherwise FLAG_SECURE is
        // cleared. Each branch changes the window only when the flag differs from the wanted
        // state.
        boolean needCloseScreenShot = false;
        VideoPlayInfo info = (presenter != null) ? presenter.getPlayInfo() : null;
        if (info != null && info.isDisableScreenShot()) {
            needCloseScreenShot = true;
        }
        if (needCloseScreenShot) {
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // close screen shot
            }
        } else {
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE); // open screen shot
            }
        }
        try {
            // fullscreen: hide the status bar and lay out behind it
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_FULLSCREEN | 0x00000400);
        } catch (Throwable e) {
            Logger.log("im", null, AppStringUtils.concat("updateWindowFlag failed, error=", e.getMessage()));
        }
        if (presenter != null && presenter.getPlayInfo() != null) {
            VideoPlayInfo playInfo = presenter.getPlayInfo();
            if (playInfo.isShowWaterMark()) {
                watermarkView = BundleBuilder.addWaterMark(this, watermarkView, playInfo.getOrgId());
            }
        }
    }

    /**
     * Stops the player, lets the presenter handle the failure and counts one error event. Once the
     * presenter is null, nothing is reported or counted.
     */
    private VideoPlayer.ErrorListener playerErrorListener = new VideoPlayer.ErrorListener() {
        @Override
        public final void onError(int errorCode, int type) {
            if (playerView != null) {
                playerView.stop();
            }
            if (presenter != null) {
                presenter.onPlayError();

                CallbackProxyFactory.getStatistics().commitCountEvent("DD", "video_inner_play", "error", 1.0);
            }
        }
    };

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (presenter != null) {
                presenter.onMoreClick(view);
            }
        }
    };

    /**
     * Marks the views as built, inflates the layout, shows the thumbnail and starts loading. The
     * play button reruns initPresenter, which is how a failed load is retried.
     */
    private void initViews() {
        initialized = true;

        setContentView(R.layout.activity_video_player_v2);
        loadProgressView = findViewById(R.id.video_load_progress);
        playButton = findViewById(R.id.video_play_btn);
        thumbView = (ImageView) findViewById(R.id.video_thumb);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                initPresenter();
            }
        });
        if (presenter != null) {
            presenter.showThumbnail(thumbView);
        }
        playerView = (VideoPlayer.Player) findViewById(R.id.video_player);
        playerView.setEnableTopBottomVisible(true);
        initPresenter();
    }

    /**
     * Registers a fresh listener on each call and asks the presenter to load. The callbacks move
     * the overlay between the loading, failed and playing states and start playback on success.
     */
    final void initPresenter() {
        if (presenter != null) {
            presenter.setListener(new VideoPresenter.Listener() {
                @Override
                public final void onClose() {
                    finish();
                }

                @Override
                public final void onLoading() {
                    loadProgressView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    thumbView.setVisibility(View.VISIBLE);
                }

                @Override
                public final void onPausePlay() {
                    if (playerView != null) {
                        playerView.pause();
                    }
                }

                @Override
                public final void onLoadSuccess(String sourceUrl, String surl) {
                    // All overlays are hidden before the URL check, so an empty URL leaves no
                    // overlay, starts nothing and counts no "all" event.
                    loadProgressView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    thumbView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(sourceUrl)) {
                        return;
                    }

                    CallbackProxyFactory.getStatistics().commitCountEvent("DD", "video_inner_play", "all", 1.0);

                    videoUrl = sourceUrl;

                    // Each successful load builds a new viewer. A tap on its root or on cancel
                    // closes the activity. A long press goes to the presenter and returns false,
                    // so it is not consumed. "More" goes to moreClickListener.
                    VideoPlayerView viewer = new VideoPlayerView(VideoPlayerActivityV2.this);
                    viewer.setOnRootLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public final boolean onLongClick(View view) {
                            if (presenter != null) {
                                presenter.onLongClick(view);
                            }
                            return false;
                        }
                    });
                    viewer.setOnRootClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            finish();
                        }
                    });
                    viewer.setOnMoreClickListener(moreClickListener);
                    viewer.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            finish();
                        }
                    });
                    playerView.setViewer(viewer);
                    playerView.setOnErrorListener(playerErrorListener);
                    playerView.setVideoPath(videoUrl, null);
                    playerView.setLooping(presenter.isLooping());
                    playerView.start();
                }

                @Override
                public final void onLoadFailed(String s, String s1) {
                    loadProgressView.setVisibility(View.GONE);
                    // The play button and thumbnail come back, so a tap on the button reloads
                    // through initPresenter.
                    playButton.setVisibility(View.VISIBLE);
                    thumbView.setVisibility(View.VISIBLE);
                    AppUtils.showError(s, s1);
                }
            });
            presenter.load();
        }
    }

    @Override
    protected void onResume() {
        // The initialized check guards playerView, which is null until initViews runs. The player
        // resumes only if it has a URL, was interrupted by onPause, and is now paused or prepared.
        if (initialized && !TextUtils.isEmpty(playerView.getPlayingUrl()) && shouldResume && (playerView.isPaused() || playerView.isPrepared())) {
            playerView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (initialized) {
            // Playback that is running or still preparing is paused and remembered. Any other
            // state, such as stopped or completed, is not resumed later.
            if (playerView.isPlaying() || playerView.isPreparing()) {
                playerView.pause();
                shouldResume = true;
            } else {
                shouldResume = false;
            }
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The first change after the landscape request builds the views.
        if (!initialized) {
            initViews();
        } else {
            if (playerView.getTextureView() == null) {
                return;
            }
            // The size is captured before the new layout. The listener ignores layouts that keep
            // this size. At the first layout with a different width or height, it removes itself
            // and notifies the player once. For example, 1080x1920 becoming 1920x1080 triggers the
            // notification; a layout that stays 1080x1920 keeps it waiting.
            final TextureView textureView = playerView.getTextureView();
            final int width = textureView.getWidth();
            final int height = textureView.getHeight();
            textureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (width != textureView.getWidth() || height != textureView.getHeight()) {
                        textureView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        playerView.onSurfaceSizeChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The listener is cleared before destroy so presenter callbacks no longer reach this
            // activity. Nulling the field makes the other listeners' presenter checks fail.
            presenter.setListener((VideoPresenter.Listener) null);
            presenter.destroy();
            presenter = null;
        }

        if (playerView != null) {
            // Player callbacks are detached first, then playback is stopped and the player
            // released.
            playerView.setOnCompleteListener(null);
            playerView.setOnErrorListener(null);
            playerView.stop();
            playerView.release();
        }
        // The flags are reset so that no later lifecycle call treats the views or a paused
        // playback as live.
        initialized = false;
        shouldResume = false;
        videoUrl = null;

        super.onDestroy();
    }

}
