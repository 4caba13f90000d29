// Stand-in for the live stream SDK's push engine. The camera, encoder and stream server can't be
// had: previews are a plain grey picture in the given container, a started live reports started
// and connected to the state handler, and link-mic answers and hang-ups only change its state.
package com.taobao.living.api;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.living.internal.TBLiveStreamEngineImpl;

public abstract class TBLiveStreamEngine {

    public static TBLiveStreamEngine create(Context context, TBLSConfig config, TBLiveStreamEngineImpl.b networkHandler,
            TBLiveStreamEngineImpl.c stateHandler, TBLiveStreamEngineImpl.a_2 linkMicHandler) {
        return new TBLiveStreamEngineImpl(context, config, networkHandler, stateHandler, linkMicHandler);
    }

    public abstract void init();

    public abstract void deInit();

    public abstract void setNSAGCEnable(boolean enable);

    public abstract void setFacebeautyEnable(boolean enable);

    public abstract boolean isFacebeautyEnable();

    public abstract void onReceiveLWPData(byte[] data);

    public abstract void changeLocalVideoPreview(ViewGroup container);

    public abstract void startPreview(ViewGroup container) throws TBLiveStreamException;

    public abstract void stopPreview();

    public abstract void startLive(String roomId, String roomUrl) throws TBLiveStreamException;

    public abstract void stopLive() throws TBLiveStreamException;

    public abstract void setRemoteRenderView(ViewGroup container);

    public abstract void startLinkLiveWithPeer(String userId, String extraInfo);

    public abstract void endLinkLiveWithPeer(String userId, String extraInfo);

    public abstract void reconnectServerAsync();

    public abstract void respondToLinkLiveCall(String userId, boolean accept, String extraInfo);

    public abstract boolean isFrontCameraAvaliable();

    public abstract boolean isBackCameraAvaliable();

    public abstract boolean isFrontCameraInUse();

    public abstract void switchCamera();

    public abstract void setVideoEncoderBitrate(long bitrate);
}
