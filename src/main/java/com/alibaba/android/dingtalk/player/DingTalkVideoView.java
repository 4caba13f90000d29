/*
 * Embeds a video player in a view: the inflated layout supplies the play button, loading view and
 * header, while the player, its PlayConfig and its callback controller are created only on the
 * first play(). play() builds the config and player, reloads the source when the last attempt
 * failed or the session cookie changed, then calls videoView.a(); pause(true) tears it all down
 * through release(), and the next play() rebuilds it. Progress flows from the progress controller
 * into status, which is saved through VideoPlayerHelper. Player callbacks toggle the play button
 * and loading view, record startup statistics and report errors. A tap can open the full player
 * with sound, and a long press shows a menu.
 */
package com.alibaba.android.dingtalk.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.VideoPlayerMenuListener;
import com.alibaba.android.dingtalk.livebase.model.VideoPlayerThumbObject;
import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taolive.sdk.ui.component.TaoLiveKeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import unnamed.AppUtils;
import unnamed.AccountSession;
import com.alibaba.android.rimet.R;
import unnamed.PlayerCallbackController;
import unnamed.LiveVideoListenerAdapter;
import unnamed.MainHandler;
import unnamed.PlayConfig;
import unnamed.ProgressController;
import unnamed.VideoLogger;
import unnamed.VideoPlayerHelper;

public class DingTalkVideoView extends BaseDingTalkVideoView implements View.OnClickListener {
    /**
     * Key under which status is saved and under which errors and slow starts are reported.
     */
    String videoKey;
    private String url, title;
    ImageView thumbView;
    boolean autoPlay;
    TaoLiveVideoView videoView;
    private TaoLiveKeyboardLayout rootLayout;
    private AlertDialog menuDialog;
    /**
     * Last known playback progress, created by the progress listener when first needed and zeroed
     * on completion or release.
     */
    VideoPlayerStatus status;
    PlayConfig config;
    View playButton;
    View loadingView;
    /**
     * Fetched from the Doraemon "STATISTICS" artifact once per view; it receives the failure and
     * startup-success records.
     */
    FullFlowUnifyStatistics statistics = (FullFlowUnifyStatistics) ((Statistics) Doraemon.getArtifact("STATISTICS"))
            .getUnifyStatistics(1);
    FullFlowUnifyStatisticsModel statisticsModel = new FullFlowUnifyStatisticsModel();
    private String videoPath;
    /**
     * Set by onError so the next play() reloads the source; cleared whenever a source has just
     * been set.
     */
    boolean needReload = false;
    private Intent intent;
    private List<View> headerViews;
    private View controllerLayout;
    private Context context;
    private VideoPlayerMenuListener menuListener;
    private boolean hideController;
    private boolean muted;
    private PlayerCallbackController mediaController;
    private LiveVideoListenerAdapter playerCallback;
    private VideoPlayerThumbObject thumbObject;
    private ProgressController progressController;

    public DingTalkVideoView(@NonNull Context context) {
        this(context, null);
    }

    public DingTalkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DingTalkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_player_layout, this, true);
        this.context = context;

        AccountSession.getInstance();
        // The VIP flag is sent as "1" or "0" with the statistics records.
        statisticsModel.vipFlag = AccountSession.isVip() ? "1" : "0";

        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

        playButton = findViewById(R.id.tv_play);
        playButton.setOnClickListener(this);
        rootLayout = (TaoLiveKeyboardLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                // Only one menu at a time: a new one is created when none exists yet or the last
                // one is no longer showing.
                if (menuDialog == null || !menuDialog.isShowing()) {
                    menuDialog = VideoPlayerHelper.showMenu(DingTalkVideoView.this.context, menuListener);
                }
                // Returning true consumes the long press, so no click, and no full-screen player,
                // follows it.
                return true;
            }
        });
        loadingView = findViewById(R.id.pb_loading);
        loadingView.setVisibility(VISIBLE);

        View headerLayout = findViewById(R.id.rl_header);
        headerViews = new ArrayList<View>();
        headerViews.add(headerLayout);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.root) {
            // Current progress is saved under videoKey before the full player is opened.
            VideoPlayerHelper.saveStatus(videoKey, status);
            // Without an intent the tap only saves the status.
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // The opened player is told not to start muted.
                bundle.putBoolean("intent_key_mute", false);
                LiveInterface.getInstance().openVideoPlayer(context, bundle);
            }
        } else if (id == R.id.tv_play) {
            play();
        }
    }

    private void initVideoView() {
        // Does nothing once a player exists; release() nulls it so the next call rebuilds
        // everything.
        if (videoView == null) {
            videoView = new TaoLiveVideoView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Index 0 places the player beneath the views already in root.
            rootLayout.addView(videoView, 0, params);
            videoView.a(config);

            if (thumbObject != null) {
                thumbView = new ImageView(context);
                thumbView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The thumbnail sits inside the player until the first frame renders, when onInfo
                // hides it.
                videoView.addView(thumbView);
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                imageMagician.setImageDrawable(thumbView, thumbObject.getUrl(), null, thumbObject.getRequestParams(), thumbObject.getRequestHeaders());
            }

            progressController = new ProgressController(context, videoView) {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    super.onProgressChanged(seekBar, progress, fromUser);
                }
            };
            // Each progress tick is copied into status, creating it if needed, so saveStatus and
            // reloads see the latest position.
            progressController.progressListener = new ProgressController.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    if (status == null) {
                        status = new VideoPlayerStatus();
                    }
                    status.progress = progress;
                }
            };
            progressController.start();
            progressController.setMode(2);
            controllerLayout = videoView.findViewById(R.id.video_controller_layout);
            // hideController decides whether the player's own controls are shown at all.
            controllerLayout.setVisibility(hideController ? GONE : VISIBLE);

            mediaController = new PlayerCallbackController();
            mediaController.attachVideoView(videoView);
            mediaController.registerPlayerCallbacks();
            if (mediaController != null) {
                playerCallback = new LiveVideoListenerAdapter() {
                    @Override
                    public boolean onError(int what, int extra) {
                        VideoLogger.log("VideoPlayerActivity onError:what=%d,extra=%d", what, extra);
                        // Any error marks the source for reload on the next play().
                        needReload = true;
                        // Retry right away when the session cookie has changed since the config was built.
                        if (what == -50009) {
                            // The cookie the config was built with; null when there is no config.
                            String cookie = config != null ? config.headers.get("Cookie") : null;
                            if (VideoPlayerHelper.getCookie() != null && !VideoPlayerHelper.getCookie().equals(cookie)) {
                                play();
                                // Returning here skips the play-button reset, the failure
                                // statistics and the report, since a retry is already under way.
                                return false;
                            }
                        }

                        // The play button only comes back if playback actually stopped, so the
                        // user can retry with a tap.
                        if (!isPlaying()) {
                            playButton.setVisibility(VISIBLE);
                            loadingView.setVisibility(GONE);
                        }

                        statistics.commitFailed("video_player", "", String.valueOf(what), String.valueOf(extra));

                        Map<String, String> props = new HashMap<String, String>();
                        props.put("key", videoKey);
                        props.put("content", "视频播放失败");
                        props.put("errorCode", String.valueOf(what));
                        props.put("errorMsg", String.valueOf(extra));
                        VideoPlayerHelper.report(props);
                        return false;
                    }

                    @Override
                    public void onPlayStart() {
                        playButton.setVisibility(INVISIBLE);
                        // Controls and header are hidden 100 ms after playback starts, on the main
                        // handler.
                        MainHandler.getInstance().postDelayed(hideRunnable, 100);
                    }

                    @Override
                    public void onPlayStop() {
                        playButton.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // With autoPlay, videoView.a() is called again on completion; otherwise
                        // the screen may sleep, the play button returns and stored progress goes
                        // back to 0.
                        if (autoPlay) {
                            videoView.a();
                        } else {
                            videoView.setKeepScreenOn(false);
                            playButton.setVisibility(VISIBLE);
                            if (status != null) {
                                status.progress = 0;
                            }
                        }
                    }

                    @Override
                    public void onReset() {
                        super.onReset();
                    }

                    @Override
                    public void onPrepared() {
                        super.onPrepared();
                    }

                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra, Object data) {
                        // Only the first rendered frame matters here: it ends the loading state,
                        // hides the thumbnail and commits the success record.
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            loadingView.setVisibility(GONE);
                            if (thumbView != null) {
                                thumbView.setVisibility(GONE);
                            }
                            statisticsModel.networkChange = hasNetworkChanged() ? "Y" : "N";

                            statistics.commit(statisticsModel.generalSuccessModel());

                            // Slow starts are reported separately: with cost 12000 the check 12000
                            // > 10000 passes and a report is sent, while 9000 is only committed;
                            // hasNetworkChanged always returns false, so only cost decides.
                            if (!hasNetworkChanged() && statisticsModel.cost > 1000 * 10) {
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("key", videoKey);
                                props.put("content", String.format("视频播放启动时间%d毫秒", statisticsModel.cost));
                                VideoPlayerHelper.report(props);
                            }
                        }

                        return super.onInfo(iMediaPlayer, what, extra, data);
                    }
                };
                mediaController.addListener(playerCallback);
            }

            videoView.setVideoPath(videoPath);
            // The saved progress, or 0 when no status exists, is handed to videoView.a.
            videoView.a(status != null ? status.progress : 0);
            videoView.setMuted(muted);
            // The source was just set, so an earlier error no longer calls for a reload.
            needReload = false;
        }
    }

    private void initConfig() {
        // Built once and kept until release() clears it; the cookie stored here is what play() and
        // onError compare the current session cookie against.
        if (config == null) {
            config = new PlayConfig("dingtalk_video", "");
            config.sourceType = 2;
            config.playType = 2;
            config.mode = 1;
            config.priority = 0;
            config.scene = "dingtalk_video_play";
            config.url = url;
            config.headers.put("Cookie", VideoPlayerHelper.getCookie());
        }
    }

    @Override
    public final void play() {
        // Statistics start when playback is requested.
        statisticsModel.startStatistics("video_player", "1.0");
        // initConfig must run before initVideoView, which passes config to the new player.
        if (config == null) {
            initConfig();
        }
        if (videoView == null) {
            initVideoView();
        }
        String cookie = VideoPlayerHelper.getCookie();
        String originalCookie = config.headers.get("Cookie");
        // Reload when the last attempt failed or the session cookie differs from the one in
        // config; for example, a config built with cookie A while the session now holds B reloads
        // with B in the player's headers.
        if (needReload || (cookie != null && !cookie.equals(originalCookie))) {
            if (videoView.getConfig() != null) {
                videoView.getConfig().headers.put("Cookie", cookie);
            }
            videoView.d();
            videoView.setVideoPath(videoPath);
            videoView.a(status != null ? status.progress : 0);
        }

        // videoView.a() is called on every play(), whether or not a reload happened.
        videoView.a();
        needReload = false;
    }

    private boolean wasPlaying = false;

    @Override
    public final void pause(boolean needDestroy) {
        if (videoView != null) {
            wasPlaying = videoView.e();
            videoView.o_();
            // With needDestroy the player is torn down through release(), and the next play()
            // rebuilds it.
            if (needDestroy) {
                release();
            }
        }
    }

    @Override
    public final boolean isPlaying() {
        // False until the first play() creates the player, and again after release().
        return videoView != null && videoView.e();
    }

    // Network changes are not tracked, so no change is ever reported.
    private boolean hasNetworkChanged() {
        return false;
    }

    private void release() {
        // Progress is zeroed before saving, so the status saved after a teardown holds position 0.
        if (status != null) {
            status.progress = 0;
            VideoPlayerHelper.saveStatus(videoKey, status);
        }
        if (progressController != null) {
            progressController.release();
            progressController = null;
        }

        if (rootLayout != null) {
            rootLayout.removeView(videoView);
        }
        if (videoView != null) {
            videoView.removeAllViews();
            videoView.d();
            videoView = null;
        }
        if (mediaController !=null){
            // Callbacks are unregistered so the discarded player's listener stops driving this
            // view's buttons and statistics.
            mediaController.unregisterPlayerCallbacks();
            mediaController.removeListener(playerCallback);
            mediaController = null;
        }
        // Nulling config makes the next play() rebuild it with the session cookie current at that
        // time.
        config = null;
    }

    private boolean started = false;
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable fires 100 ms after start, so it does nothing when the context is not an
            // Activity or that Activity is no longer alive.
            if (!(context instanceof Activity) || !AppUtils.isAlive((Activity) context)) {
                return;
            }
            if (controllerLayout != null) {
                // Controls slide down by their own height over 300 ms.
                controllerLayout.animate().translationY(controllerLayout.getHeight()).setDuration(300L).start();
            }
            for (final View headerView : headerViews) {
                if (headerView != null) {
                    headerView.animate().alpha(0).setDuration(300L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Headers become GONE only when the fade ends, so they stop taking
                            // space and touches once faded out.
                            headerView.setVisibility(GONE);
                        }
                    }).start();
                }
            }
            playButton.setVisibility(INVISIBLE);
        }
    };
}
