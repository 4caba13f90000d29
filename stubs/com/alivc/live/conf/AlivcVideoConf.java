// Stand-in for the video conference SDK (its media engine and server can't be had). A room holds only this
// device: joining, publishing, leaving and status queries succeed through the listeners on the main thread, in
// that order; subscribing to another user's stream fails (no one else is there); the camera, microphone, preview
// and audio route keep the state they are given; frames are a plain grey picture in the preview view.
package com.alivc.live.conf;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcVideoConf {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AlivcVideoConfCallbackListener callbackListener;
    private AlivcVideoConfCollectStatusListener collectStatusListener;
    /**
     * The notify, error and network listeners are stored but never called, so no other
     * participant, error or network change is ever reported, unlike the real SDK.
     */
    private AlivcVideoConfNotifyListener notifyListener;
    private AlivcVideoConfListener errorListener;
    private AlivcVideoConfNetworkListener networkListener;

    private AlivcVideoConfUserInfo userInfo;
    private boolean joined;
    private boolean micOpen = true;
    private AlivcVideoConfConstants.CameraConfig camera;
    private SurfaceView preview;
    private boolean paused;
    private AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode audioOutputMode =
            AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode.AlivcVideoConfAudioOutputModeSpeaker;
    private AlivcPublishConfig publishConfig;
    private int streamSeq;

    public AlivcVideoConf(Context context) {
        this.context = context;
    }

    public void setVideoConfCallBackListener(AlivcVideoConfCallbackListener l) {
        callbackListener = l;
    }

    public void setVideoConfCollectStatusListener(AlivcVideoConfCollectStatusListener l) {
        collectStatusListener = l;
    }

    public void setVideoConfNotifyListener(AlivcVideoConfNotifyListener l) {
        notifyListener = l;
    }

    public void setVideoConfErrorListener(AlivcVideoConfListener l) {
        errorListener = l;
    }

    public void setVideoConfNetworkListener(AlivcVideoConfNetworkListener l) {
        networkListener = l;
    }

    /** Hooks the raw frames of one stream; this engine hands none, the handle only names its stream. */
    public org.webrtc.alirtcInterface.ALI_RTC_INTERFACE.VideoRawDataInterface registerVideoRawDataInterface(
            final org.webrtc.alirtcInterface.ALI_RTC_INTERFACE.AliRawDataStreamType type) {
        return new org.webrtc.alirtcInterface.ALI_RTC_INTERFACE.VideoRawDataInterface() {
            @Override
            public org.webrtc.alirtcInterface.ALI_RTC_INTERFACE.AliRawDataStreamType getStreamType() {
                return type;
            }
        };
    }

    private String selfId() {
        return userInfo == null ? null : userInfo.getUserId();
    }

    public void joinChat(final AlivcVideoConfUserInfo info, AlivcVideoConfConstants.AlivcVideoConfJoinMode mode) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || info.getConferenceId() == null) {
                    if (callbackListener != null) {
                        callbackListener.onJoinChatFailure(AlivcVideoConf.this, AlivcVideoConfError.AlivcVideoConf_Invalid_Param);
                    }
                    return;
                }
                userInfo = info;
                joined = true;
                if (callbackListener != null) {
                    callbackListener.onJoinChatSuccess(AlivcVideoConf.this);
                }
            }
        });
    }

    public void leaveChat() {
        main.post(new Runnable() {
            @Override
            public void run() {
                boolean was = joined;
                joined = false;
                publishConfig = null;
                if (callbackListener == null) {
                    return;
                }
                if (was) {
                    callbackListener.onLeaveChatSuccess(AlivcVideoConf.this);
                } else {
                    callbackListener.onLeaveChatFailure(AlivcVideoConf.this, AlivcVideoConfError.AlivcVideoConf_Not_Joined);
                }
            }
        });
    }

    public void publish(final AlivcPublishConfig config) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String streamId = joined ? "stream-" + (++streamSeq) : null;
                if (joined) {
                    publishConfig = config;
                }
                if (callbackListener == null) {
                    return;
                }
                boolean screen = config != null && config.isScreenShareEnabled();
                if (!joined) {
                    AlivcVideoConfError e = AlivcVideoConfError.AlivcVideoConf_Not_Joined;
                    if (screen) {
                        callbackListener.onPublishScreenShareFailure(AlivcVideoConf.this, e, null);
                    } else {
                        callbackListener.onPublishFailure(AlivcVideoConf.this, e, null);
                    }
                    return;
                }
                if (screen) {
                    callbackListener.onPublishScreenShareSuccess(AlivcVideoConf.this, streamId);
                } else {
                    callbackListener.onPublishSuccess(AlivcVideoConf.this, streamId);
                    if (collectStatusListener != null) {
                        // No packet is sent here; this report is made up at once with a time of 0,
                        // whereas the real SDK reports the first packet it actually sends.
                        collectStatusListener.onFirstPacketSent(AlivcVideoConf.this, selfId(), streamId,
                                AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeLarge, 0);
                    }
                }
            }
        });
    }

    public void rePublish(AlivcPublishConfig config) {
        publish(config);
    }

    public AlivcPublishConfig getPublishConfig() {
        return publishConfig;
    }

    /** No other participant is in this room: every subscription fails. */
    public void subscribe(final AlivcVideoConfSubscribeInfo info, AlivcVideoConfConstants.RenderMode mode, SurfaceView view) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callbackListener != null && info != null) {
                    callbackListener.onSubscribeFailure(AlivcVideoConf.this, AlivcVideoConfError.AlivcVideoConf_Stream_Not_Found,
                            info.getUserId(), info.getStreamId(), info.getStreamType());
                }
            }
        });
    }

    public void switchSubscribeVideoStream(String userId, AlivcVideoConfSubscribeInfo src, AlivcVideoConfSubscribeInfo dest) {
        if (dest != null) {
            subscribe(dest, AlivcVideoConfConstants.RenderMode.AliRTCSdk_Auto_Mode, null);
        }
    }

    /** Switches a user's subscription from one stream type to another; the user's streams are named by the user. */
    public void switchSubscribeVideoStream(String userId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType src,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType dest) {
        if (dest != null) {
            subscribe(new AlivcVideoConfSubscribeInfo(userId, userId, dest), AlivcVideoConfConstants.RenderMode.AliRTCSdk_Auto_Mode, null);
        }
    }

    public void unSubscribeVideoStream(final AlivcVideoConfSubscribeInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callbackListener != null && info != null) {
                    callbackListener.onUnsubscribeFailure(AlivcVideoConf.this, AlivcVideoConfError.AlivcVideoConf_Stream_Not_Found,
                            info.getUserId(), info.getStreamId(), info.getStreamType());
                }
            }
        });
    }

    public void getCurrentParticipantsStatus() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callbackListener == null) {
                    return;
                }
                if (!joined) {
                    callbackListener.onGetCurrentParticipantsStatusFailure(AlivcVideoConf.this,
                            AlivcVideoConfError.AlivcVideoConf_Not_Joined);
                    return;
                }
                callbackListener.onGetCurrentParticipantsStatusSuccess(AlivcVideoConf.this,
                        new AlivcVideoConfParticipantStatus[]{new AlivcVideoConfParticipantStatus(selfId(), micOpen, camera != null)});
            }
        });
    }

    /**
     * Opening and closing the mic only sets the flag that the participant status reports; no audio
     * is captured, unlike the real SDK's microphone.
     */
    public void openMic() {
        micOpen = true;
    }

    public void closeMic() {
        micOpen = false;
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    public void openCamera(AlivcVideoConfConstants.CameraConfig config) {
        camera = config == null ? new AlivcVideoConfConstants.CameraConfig() : config;
        showPlaceholder();
    }

    public void closeCamera() {
        camera = null;
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    /**
     * Only flips the stored source between 0 and 1 and opens no device, whereas the real SDK
     * switches the physical camera.
     */
    public void switchCamera() {
        if (camera != null) {
            camera.setVideoSource(camera.getVideoSource() == 0 ? 1 : 0);
        }
    }

    public void openPreview(SurfaceView view) {
        preview = view;
        showPlaceholder();
    }

    private void showPlaceholder() {
        if (preview != null && camera != null) {
            preview.setBackgroundColor(Color.GRAY);
        }
    }

    public void setAudioOutputMode(AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode mode) {
        audioOutputMode = mode;
    }

    public AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode getAudioOutputMode() {
        return audioOutputMode;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isJoined() {
        return joined;
    }
}
