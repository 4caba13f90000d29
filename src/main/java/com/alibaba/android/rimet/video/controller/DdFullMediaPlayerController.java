/*
 * On-screen playback controls laid over a video, driven through a MediaPlayerControl. A Handler
 * bound to the thread that creates the view runs four message codes: 1 hides the controls, 2
 * refreshes the progress once a second, 3 shows the volume panel and 4 hides it. show and hide
 * fade the controller layout's alpha over 500 ms, and show posts a delayed hide. The seek bar
 * works per mille of the duration. MediaPlayer callbacks and the loading callbacks switch between
 * loading, playing, replay and error views. onFinishInflate must run before anything else, because
 * most methods use the views it looks up without null checks.
 */
package com.alibaba.android.rimet.video.controller;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.taopai.business.R;

import java.util.Formatter;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.ControllerInterface;
import unnamed.MediaPlayerControl;
import unnamed.PlaybackStateListener;
import unnamed.VisibilityListener;

public final class DdFullMediaPlayerController extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, ControllerInterface, PlaybackStateListener {
    private ImageButton playButton;
    private ImageButton pauseButton;
    /**
     * Supplied by setMediaPlayer; the click and seek listeners dereference it directly, so it must
     * be set before the user can touch the controls.
     */
    MediaPlayerControl mediaPlayer;
    private VisibilityListener visibilityListener;
    private ObjectAnimator fadeAnimator;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * True while the user drags the seek bar; it blocks hide and progress updates so they don't
     * fight the drag.
     */
    private boolean seeking;
    /**
     * True from the fade-in in show until hide; the progress loop stops once it turns false.
     */
    boolean controlsShowing;
    private RelativeLayout controllerLayout;
    private ProgressBar loadingBar;
    private TextView replayView;
    private TextView errorView;
    private View controlBar;
    private RelativeLayout volumeLayout;
    private ProgressBar volumeBar;
    private View overlayView;
    SeekBar seekBar;
    boolean seekbarDraggable;
    private AudioManager audioManager;
    /**
     * Toggles playback, then restarts the 3-second hide timer so the controls stay up after a tap.
     */
    private final View.OnClickListener playPauseListener = new View.OnClickListener(){

        @Override
        public final void onClick(View view) {
            if (DdFullMediaPlayerController.this.mediaPlayer.isPlaying()) {
                DdFullMediaPlayerController.this.mediaPlayer.pause();
            } else {
                DdFullMediaPlayerController.this.mediaPlayer.start();
            }
            DdFullMediaPlayerController.this.updatePlayPauseButtons();
            DdFullMediaPlayerController.this.show(3000);
        }
    };
    /**
     * Handler() binds to the looper of the thread that builds the view, so every message below
     * runs on that thread.
     */
    private final Handler uiHandler = new Handler(){

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    DdFullMediaPlayerController.this.hide();
                    break;
                }
                case 2: {
                    // Refresh the progress again at the next full second while playing
                    int position = DdFullMediaPlayerController.this.updateProgress();
                    // The loop ends while dragging, while hidden or while paused; show and
                    // onStopTrackingTouch restart it.
                    if (DdFullMediaPlayerController.this.seeking || !DdFullMediaPlayerController.this.controlsShowing || !DdFullMediaPlayerController.this.mediaPlayer.isPlaying()) break;
                    message = this.obtainMessage(2);
                    // Example: at 12,345 ms the delay is 1000 - 345 = 655 ms, so the next tick
                    // lands near 13,000 ms.
                    this.sendMessageDelayed(message, 1000 - position % 1000);
                    break;
                }
                case 3: {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    DdFullMediaPlayerController.this.volumeLayout.setVisibility(0);
                    break;
                }
                case 4: {
                    DdFullMediaPlayerController.this.volumeLayout.setVisibility(8);
                    break;
                }
            }
        }

    };
    private boolean autoHideEnabled = true;
    private int lastPlayedSeconds = -1;
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener(){

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
            // A one-hour timeout (3,600,000 ms) keeps the controls up for the whole drag, and
            // removing code 2 stops the loop from moving the thumb under the finger.
            DdFullMediaPlayerController.this.show(3600000);
            DdFullMediaPlayerController.this.seeking = true;
            DdFullMediaPlayerController.this.uiHandler.removeMessages(2);
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                long duration = DdFullMediaPlayerController.this.mediaPlayer.getDuration();
                // The seek bar works on a 0..1000 scale
                long newPosition = (long)progress * duration / 1000L;
                DdFullMediaPlayerController.this.mediaPlayer.seekTo((int)newPosition);
                if (DdFullMediaPlayerController.this.currentTimeView != null) {
                    DdFullMediaPlayerController.this.currentTimeView.setText(DdFullMediaPlayerController.this.formatTime((int)newPosition));
                }
            }
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared first because updateProgress returns early while seeking. The loading
            // spinner then shows until a prepared, playing or loading-finished callback hides it.
            DdFullMediaPlayerController.this.seeking = false;
            DdFullMediaPlayerController.this.updateProgress();
            DdFullMediaPlayerController.this.updatePlayPauseButtons();
            DdFullMediaPlayerController.this.showLoading();
            DdFullMediaPlayerController.this.show(3000);
            DdFullMediaPlayerController.this.uiHandler.sendEmptyMessage(2);
        }
    };
    private ImageButton fastForwardButton;
    private ImageButton rewindButton;
    /**
     * On each volume change it cancels the pending hide, syncs the bar with stream 3
     * (STREAM_MUSIC), shows the panel and hides it after 1 s. Quick repeated changes keep the
     * panel visible because each one removes the earlier hide.
     */
    private BroadcastReceiver volumeReceiver = new BroadcastReceiver(){

        @Override
        public final void onReceive(Context context, Intent intent) {
            DdFullMediaPlayerController.this.uiHandler.removeMessages(4);
            DdFullMediaPlayerController.this.volumeBar.setProgress(DdFullMediaPlayerController.this.audioManager.getStreamVolume(3));
            DdFullMediaPlayerController.this.uiHandler.sendEmptyMessage(3);
            DdFullMediaPlayerController.this.uiHandler.sendEmptyMessageDelayed(4, 1000L);
        }
    };
    /**
     * Attached only to the fade-out animator, it sets the layout GONE when the fade ends.
     * cancelFadeAnimation removes it before cancelling, so an interrupted fade-out never hides a
     * layout that show is fading back in.
     */
    private Animator.AnimatorListener fadeListener = new Animator.AnimatorListener(){

        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            DdFullMediaPlayerController.this.controllerLayout.setVisibility(8);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }

    };

    public DdFullMediaPlayerController(Context context) {
        this(context, null);
    }

    public DdFullMediaPlayerController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DdFullMediaPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(this.getContext()).inflate(R.layout.dd_full_media_player_controller, this);
        // "audio" is Context.AUDIO_SERVICE.
        this.audioManager = (AudioManager)this.getContext().getSystemService("audio");
        ((FrameLayout)this.findViewById(R.id.video_controller_touch_layer)).setOnTouchListener(new DdFullMediaPlayerController$3(this));
        this.controllerLayout = (RelativeLayout)this.findViewById(R.id.video_controller_layout);
        this.controlBar = this.findViewById(R.id.video_control_bar);
        this.playButton = (ImageButton)this.findViewById(R.id.video_play);
        this.playButton.requestFocus();
        this.playButton.setOnClickListener(this.playPauseListener);
        this.pauseButton = (ImageButton)this.findViewById(R.id.video_pause);
        this.pauseButton.setOnClickListener(this.playPauseListener);
        this.fastForwardButton = (ImageButton)this.findViewById(R.id.video_fast_forward);
        this.rewindButton = (ImageButton)this.findViewById(R.id.video_rewind);
        this.seekBar = (SeekBar)this.findViewById(R.id.video_seek_bar);
        this.seekBar.setMax(1000);
        this.seekBar = (SeekBar)this.findViewById(R.id.video_seek_bar);
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.seekBar.setMax(1000);
        this.seekBar.setOnTouchListener(new DdFullMediaPlayerController$4(this));
        this.totalTimeView = (TextView)this.findViewById(R.id.video_total_time);
        this.currentTimeView = (TextView)this.findViewById(R.id.video_current_time);
        this.formatBuilder = new StringBuilder();
        // formatter writes into formatBuilder, which formatTime empties before each use.
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        this.replayView = (TextView)this.findViewById(R.id.video_replay);
        // Replay re-prepares only if needed and re-enables the seek bar that handleCompletion
        // disabled. It then resumes from the current position and restarts the hide timer.
        this.replayView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                DdFullMediaPlayerController.this.onStartLoading();
                if (!DdFullMediaPlayerController.this.mediaPlayer.isPrepared()) {
                    DdFullMediaPlayerController.this.mediaPlayer.prepare();
                }
                DdFullMediaPlayerController.this.seekBar.setEnabled(true);
                DdFullMediaPlayerController.this.mediaPlayer.seekTo(DdFullMediaPlayerController.this.mediaPlayer.getCurrentPosition());
                DdFullMediaPlayerController.this.mediaPlayer.start();
                DdFullMediaPlayerController.this.show(3000);
            }
        });
        this.errorView = (TextView)this.findViewById(R.id.video_error);
        // The error view retries with the same steps as replay.
        this.errorView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                DdFullMediaPlayerController.this.onStartLoading();
                if (!DdFullMediaPlayerController.this.mediaPlayer.isPrepared()) {
                    DdFullMediaPlayerController.this.mediaPlayer.prepare();
                }
                DdFullMediaPlayerController.this.seekBar.setEnabled(true);
                DdFullMediaPlayerController.this.mediaPlayer.seekTo(DdFullMediaPlayerController.this.mediaPlayer.getCurrentPosition());
                DdFullMediaPlayerController.this.mediaPlayer.start();
                DdFullMediaPlayerController.this.show(3000);
            }
        });
        this.loadingBar = (ProgressBar)this.findViewById(R.id.pb_loading);
        this.overlayView = this.findViewById(R.id.video_overlay);
        this.volumeLayout = (RelativeLayout)this.findViewById(R.id.video_volume_layout);
        this.volumeBar = (ProgressBar)this.findViewById(R.id.video_volume_bar);
        // The bar uses the stream's own volume steps, so no scaling is needed.
        this.volumeBar.setMax(this.audioManager.getStreamMaxVolume(3));
        this.volumeBar.setProgress(this.audioManager.getStreamVolume(3));
        // The bar stays hidden until a loading or playing callback shows it.
        this.hideControlBar();
        this.seekbarDraggable = true;
    }

    @Override
    public final void setMediaPlayer(MediaPlayerControl mediaPlayerControl) {
        this.mediaPlayer = mediaPlayerControl;
        // Syncs the play/pause buttons with the new player's state right away.
        this.updatePlayPauseButtons();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow; the receiver is registered again on
        // each attach.
        this.getContext().registerReceiver(this.volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    @Override
    protected final void onDetachedFromWindow() {
        this.getContext().unregisterReceiver(this.volumeReceiver);
        // Dropping all pending messages keeps a delayed hide, progress tick or volume hide from
        // touching views after detach.
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public final void show() {
        this.show(3000);
    }

    @Override
    public final void show(int timeInMilliSeconds) {
        // Only the first call after hiding fades in. Every call replaces the hide timer with its
        // own timeout, also while the controls are already showing.
        int shown = 0;
        if (!this.controlsShowing) {
            this.updateProgress();
            if (this.playButton != null) {
                this.playButton.requestFocus();
            }
            this.controlsShowing = true;
            this.cancelFadeAnimation();
            this.controllerLayout.setVisibility(0);
            // Starts from the current alpha, so an interrupted fade-out turns back from where it
            // stopped instead of jumping.
            this.fadeAnimator = ObjectAnimator.ofFloat((Object)this.controllerLayout, "alpha", new float[]{this.controllerLayout.getAlpha(), 1.0f}).setDuration(500L);
            this.fadeAnimator.start();
            shown = 1;
        }
        this.updatePlayPauseButtons();
        // Every call restarts the progress refresh, even when the controls are already showing.
        this.uiHandler.sendEmptyMessage(2);
        Message message = this.uiHandler.obtainMessage(1);
        // The obtained message is not queued yet, so this removes only the earlier timer.
        this.uiHandler.removeMessages(1);
        // A timeout of 0 keeps the controls visible
        if (timeInMilliSeconds != 0) {
            this.uiHandler.sendMessageDelayed(message, timeInMilliSeconds);
        }
        // The listener hears true only when the controls actually appear, not on timer refreshes.
        if (shown != 0) {
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(true);
            }
        }
    }

    private void cancelFadeAnimation() {
        if (this.fadeAnimator != null) {
            this.fadeAnimator.removeAllListeners();
            this.fadeAnimator.cancel();
        }
    }

    @Override
    public final void hide() {
        this.uiHandler.removeMessages(1);
        if (this.seeking) {
            return;
        }
        if (this.controlsShowing) {
            try {
                this.uiHandler.removeMessages(2);
            }
            catch (IllegalArgumentException illegalArgumentException) {
                Log.w("MediaController", "already removed");
            }
            this.controlsShowing = false;
            this.cancelFadeAnimation();
            // Fades to 0; fadeListener then sets the layout GONE, so touches no longer reach
            // hidden controls.
            this.fadeAnimator = ObjectAnimator.ofFloat((Object)this.controllerLayout, "alpha", new float[]{this.controllerLayout.getAlpha(), 0.0f}).setDuration(500L);
            this.fadeAnimator.addListener(this.fadeListener);
            this.fadeAnimator.start();
        }
        // Outside the showing check, so the listener hears false on every call that is not blocked
        // by seeking, even when the controls were already hidden.
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(false);
        }
    }

    public final void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Example: 3,725,000 ms is 3725 s, giving "1:02:05"; 65,000 ms gives "01:05"; -1 becomes 0 s
     * and gives "00:00".
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        this.formatBuilder.setLength(0);
        if (hours > 0) {
            return this.formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return this.formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private int updateProgress() {
        // Returns 0 without touching the views when no player is set or the user is dragging.
        if (this.mediaPlayer == null || this.seeking) {
            return 0;
        }
        int position = this.mediaPlayer.getCurrentPosition();
        int duration = this.mediaPlayer.getDuration();
        if (this.seekBar != null) {
            // The check avoids dividing by zero before the duration is known. Example: 30,000 of
            // 120,000 ms gives 250 of 1000.
            if (duration > 0) {
                long progress = 1000L * (long)position / (long)duration;
                this.seekBar.setProgress((int)progress);
            }
            int percent = this.mediaPlayer.getBufferPercentage();
            // The buffer percentage (0..100) times 10 matches the 0..1000 scale.
            this.seekBar.setSecondaryProgress(percent * 10);
        }
        // A negative duration is written only while the label is still empty, so a known total is
        // not replaced by "00:00".
        if (this.totalTimeView != null && (duration >= 0 || TextUtils.isEmpty(this.totalTimeView.getText()))) {
            this.totalTimeView.setText(this.formatTime(duration));
        }
        if (this.currentTimeView != null) {
            this.currentTimeView.setText(this.formatTime(position));
        }
        int playedSeconds = position / 1000;
        if (this.lastPlayedSeconds != playedSeconds) {
            this.lastPlayedSeconds = playedSeconds;
        }
        return position;
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent motionEvent) {
        this.show(3000);
        return false;
    }

    private void updatePlayPauseButtons() {
        if (this.playButton == null) {
            return;
        }
        if (this.mediaPlayer == null) {
            return;
        }
        // Exactly one of the two buttons is visible, matching the player's current state.
        if (this.mediaPlayer.isPlaying()) {
            this.playButton.setVisibility(8);
            this.pauseButton.setVisibility(0);
        } else {
            this.playButton.setVisibility(0);
            this.pauseButton.setVisibility(8);
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Each control is null-checked, so this is safe before inflation too.
        if (this.playButton != null) {
            this.playButton.setEnabled(enabled);
        }
        if (this.fastForwardButton != null) {
            this.fastForwardButton.setEnabled(enabled);
        }
        if (this.rewindButton != null) {
            this.rewindButton.setEnabled(enabled);
        }
        if (this.seekBar != null) {
            this.seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        // Reports this class's name to accessibility services instead of RelativeLayout.
        accessibilityEvent.setClassName((CharSequence)DdFullMediaPlayerController.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName((CharSequence)DdFullMediaPlayerController.class.getName());
    }

    @Override
    public final void disableAutoHide() {
        this.autoHideEnabled = false;
    }

    public final void setSeekbarDraggable(boolean seekbarDraggable) {
        this.seekbarDraggable = seekbarDraggable;
    }

    @Override
    public final void onStartPlaying() {
        this.hideLoading();
        this.hideReplay();
        this.hideError();
        this.showControlBar();
        this.show(3000);
    }

    private void hideLoading() {
        this.loadingBar.setVisibility(8);
    }

    @Override
    public final void onStartLoading() {
        this.showLoading();
        this.hideReplay();
        this.hideError();
        this.showControlBar();
    }

    private void showLoading() {
        this.loadingBar.setVisibility(0);
    }

    @Override
    public final void onLoadingFinished() {
        this.hideLoading();
        this.hideReplay();
        this.hideError();
        this.showControlBar();
        this.show(3000);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.handleCompletion();
    }

    private void handleCompletion() {
        // Resets and disables the seek bar so it can't be dragged until replay or retry enables it
        // again.
        this.seekBar.setProgress(0);
        this.seekBar.setEnabled(false);
        this.hideLoading();
        this.hideError();
        this.replayView.setVisibility(0);
        this.hideControlBar();
        this.mediaPlayer.stopPlayback();
        // A timeout of 0 keeps the controls and the replay view on screen with no hide timer.
        this.show(0);
    }

    private void hideControlBar() {
        this.controlBar.setVisibility(8);
    }

    private void showControlBar() {
        this.controlBar.setVisibility(0);
    }

    private void hideReplay() {
        this.replayView.setVisibility(8);
    }

    private void hideError() {
        this.errorView.setVisibility(8);
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        new StringBuilder("onError,what:").append(what).append(",extra:").append(extra);
        // what 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN. The error view stays up with a retry tap, and
        // the toast appears only when the network is down.
        if (what == 1) {
            if (!AppUtils.isNetworkAvailable(this.getContext())) {
                Toast.makeText(this.getContext(), R.string.video_network_unavailable, 0).show();
            }
            this.updatePlayPauseButtons();
            this.errorView.setVisibility(0);
            this.hideLoading();
            this.hideReplay();
            this.hideControlBar();
            this.show(0);
        } else {
            // Any other error stops playback, shows the replay state and tells the user playback
            // failed.
            this.mediaPlayer.stopPlayback();
            this.handleCompletion();
            Toast.makeText(this.getContext(), R.string.video_play_failed, 0).show();
        }
        // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
        // called as well.
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Like onLoadingFinished but without calling show, so the controls don't pop up on prepare
        // alone.
        this.hideLoading();
        this.hideReplay();
        this.hideError();
        this.showControlBar();
    }
}
