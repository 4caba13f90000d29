/*
 * Drives a floating live-video window. It moves a player view into the room view, shows a living
 * or ended status, and sizes the window from the video's aspect ratio. onRegister attaches a
 * power-message callback, a logout receiver and a player info listener; onUnregister detaches each
 * one and nulls its field, so the pair can repeat without adding duplicates. Any incoming IM
 * message schedules a switch to the ended state after a random delay, and that switch releases the
 * player. After that, liveEnded keeps onStart and stream-restore events from bringing back the
 * living status.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.msg.common.PowerMessage;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.alibaba.wukong.im.Conversation;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播视频页面controller
 */
public final class LiveVideoController extends LiveRoomController {

    private TaoLiveVideoView  videoView;
    /**
     * Topic that incoming power messages must match before they are handled. It is assigned from
     * outside this class.
     */
    public String             liveTopic;
    private PlayerListener playerListener;
    private BroadcastReceiver logoutReceiver;
    /**
     * Set to true only by the delayed end message and never cleared here.
     */
    boolean                   liveEnded;                                                              //直播是否已结束
    /**
     * Animation created by showLivingStatus; onStop stops it and drops the reference.
     */
    private AnimatedStatusDrawable statusDrawable;
    private LiveMessageCallback    messageListener;

    /**
     * Handler bound to the main looper, so the ended-state view updates run on the UI thread.
     * Message what 1 is the only case handled.
     */
    private Handler                          uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Drops any other queued end message so the ended state is applied once.
                    uiHandler.removeMessages(1);
                    //直播结束状态
                    final TextView tvStatus = roomView.getTvStatus();
                    tvStatus.setText(R.string.dt_lv_live_ended);
                    tvStatus.setBackgroundResource(R.drawable.live_live_over_background);
                    roomView.getIvStatus().setVisibility(View.INVISIBLE);
                    liveEnded = true;
                    roomView.setKeepScreenOn(false);
                    LivePlayerManager.getInstance().release(false);
                }
                break;
            }
        }
    };

    /**
     * Moves the given player view into the room's content view. A view can have only one parent,
     * so it is first removed from its current ViewGroup; otherwise addView would throw
     * IllegalStateException.
     */
    public final void attachVideoView(TaoLiveVideoView view) {
        this.videoView = view;
        final ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(videoView);
        }
        roomView.getContentView().addView(videoView);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each start before the live ends rebuilds the status animation and calls PlayerManager start again.
        if (!liveEnded) {
            showLivingStatus();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStart builds a fresh drawable each time, so the old one is stopped and released here.
        if (statusDrawable != null) {
            statusDrawable.stop();
            statusDrawable = null;
        }
    }

    /**
     * Builds float-window params whose longer side is two fifths of the smaller screen dimension,
     * or one third when the video size is unknown. The other side follows the video's aspect
     * ratio.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = FloatWindowParams.createFloatWindowParams();
        int width = 0;
        int height = 0;
        if (videoView != null) {
            width = videoView.getVideoWidth();
            height = videoView.getVideoHeight();
        }
        final int min = Math.min(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context));
        // An unknown video size falls back to a 9:16 box a third of the smaller screen side tall;
        // with 1080 that is 360 high by 202 wide.
        if (width <= 0 || height <= 0) {
            params.height = min / 3;
            params.width = params.height * 9 / 16;
        } else {
            // For a portrait 720x1280 video with 1080 as the smaller side, the height is 432 and
            // the width is 432*720/1280 = 243. Square videos take the landscape branch.
            if (width < height) {
                params.height = min * 2 / 5;
                params.width = params.height * width / height;
            } else {
                params.width = min * 2 / 5;
                params.height = params.width * height / width;
            }
        }
        return params;
    }

    @Override
    protected final void onMessage(String stepType, final com.alibaba.wukong.im.Message message) {
        // Only one end message is pending at a time, so later messages arriving while it waits do
        // not push the deadline back.
        if (!uiHandler.hasMessages(1)) {
            // The delay is spread evenly from 2000 ms to just under 7000 ms, with the fraction
            // dropped by the cast.
            final long delayMillis = (long)(2000 + Math.random() * 5000);//随机延迟
            uiHandler.sendEmptyMessageDelayed(1, delayMillis);
        }
    }

    @Override
    protected final void onConversationStatus(Conversation.ConversationStatus status) {
        // Leaving the conversation in any of these three ways closes the floating window; other
        // statuses are ignored.
        switch (status) {
            case DISBAND:
            case KICKOUT:
            case QUIT:
                LivePlayerManager.getInstance().destroyFloatingWindow();
                break;
        }
    }

    @Override
    protected final void onRegister() {
        super.onRegister();
        // Each listener is created and registered only while its field is null, so repeated
        // onRegister calls add no duplicates.
        if (messageListener == null) {
            messageListener = new LiveMessageCallback() {
                @Override
                public final void onPowerMessage(PowerMessage powerMessage) {
                    // Messages for other topics, and null messages, are ignored.
                    if (powerMessage == null || !TextUtils.equals(powerMessage.topic, liveTopic)) {
                        return;
                    }
                    // Once the live has ended, stream break and restore events no longer change
                    // the status.
                    if (powerMessage == null || liveEnded) {
                        return;
                    }
                    // Only power messages of type 10002 go on to the system-event parsing below.
                    if (powerMessage.type != 10002) {
                        return;
                    }
                    // The payload bytes become a String through the platform default charset
                    // before parsing.
                    final String parseLiveSystemMessageType = PowerMessageUtils
                            .parseLiveSystemMessageType(new String(powerMessage.data));
                    if ("liveVideoStreamBreak".equals(parseLiveSystemMessageType)) {
                        //直播异常
                        final TextView tvStatus = roomView.getTvStatus();
                        tvStatus.setText(R.string.dt_lv_live_pause);
                        tvStatus.setBackgroundResource(R.drawable.live_live_over_background);
                        roomView.getIvStatus().setVisibility(View.INVISIBLE);
                        // A stream break pauses playback and lets the screen turn off. It does not
                        // set liveEnded, so a later restore event can show the living status
                        // again.
                        roomView.setKeepScreenOn(false);
                        LivePlayerManager.getInstance().pause();
                    } else if ("liveVideoStreamRestore".equals(parseLiveSystemMessageType)) {
                        //直播恢复
                        showLivingStatus();
                    }
                }

                @Override
                public final void onMessages(List<LiveMessageObject> liveMessageObjects) {
                }

                @Override
                public final void onLinkMicBroadcast(EvenWheatBroadCastObject evenWheatBroadCastObject) {
                }

                @Override
                public final void onRawData(byte[] bytes) {
                }
            };
            CallbackRegistry.getInstance().register(messageListener);
        }
        if (logoutReceiver == null) {
            logoutReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // A logout broadcast resets the player manager.
                    LivePlayerManager.getInstance().reset(false);
                }
            };
            // Registered on the controller's context; onUnregister removes it from there.
            context.registerReceiver(logoutReceiver, new IntentFilter("com.workapp.user.logout"));
        }
        if (playerListener == null) {
            playerListener = new PlayerListener() {
                @Override
                public final boolean onInfo(IMediaPlayer iMediaPlayer, final int what, int extra, Object info) {
                    switch (what) {
                        // Info code 300 switches the status text to the loading string when a room
                        // view exists.
                        case 300:
                            if (roomView != null) {
                                roomView.getTvStatus().setText(R.string.and_loading);
                            }
                            break;
                    }
                    return false;
                }
            };
            LivePlayerManager.getInstance().addListener(playerListener);
        }
    }

    @Override
    protected final void onUnregister() {
        super.onUnregister();
        if (messageListener != null) {
            CallbackRegistry.getInstance().unregister(messageListener);
            messageListener = null;
        }
        if (logoutReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered. The error is swallowed
            // so the remaining teardown still runs.
            try {
                context.unregisterReceiver(logoutReceiver);
            } catch (Throwable e) {
            }
            logoutReceiver = null;
        }
        if (playerListener != null) {
            LivePlayerManager.getInstance().removeListener(playerListener);
            playerListener = null;
        }
    }

    /**
     * Shows the living status with its text, background and animated icon, reveals the close
     * button, keeps the screen on and starts the player. It is called from onStart and from a
     * stream-restore event.
     */
    final void showLivingStatus() {
        final TextView tvStatus = roomView.getTvStatus();
        tvStatus.setText(R.string.dt_lv_live_status_living);
        tvStatus.setBackgroundResource(R.drawable.live_living_corner_background);
        //设置statusDrawable
        final ImageView ivStatus = roomView.getIvStatus();
        try {
            // A new drawable is built on each call. If creating or starting it throws, the error
            // is swallowed and the icon is still made visible.
            statusDrawable = new AnimatedStatusDrawable(context.getResources(), R.drawable.live_status);
            ivStatus.setImageDrawable(statusDrawable);
            statusDrawable.start();
        } catch (Exception e) {
        }
        ivStatus.setVisibility(View.VISIBLE);
        //关闭按钮
        final TextView tvClose = roomView.getTvClose();
        tvClose.setVisibility(View.VISIBLE);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Close destroys the floating window when the manager has a live room, and
                // otherwise only resets the player.
                if (LivePlayerManager.getInstance().liveRoom != null) {
                    LivePlayerManager.getInstance().destroyFloatingWindow();
                } else {
                    LivePlayerManager.getInstance().reset(false);
                }
            }
        });
        roomView.setKeepScreenOn(true);
        LivePlayerManager.getInstance().start();
    }
}
