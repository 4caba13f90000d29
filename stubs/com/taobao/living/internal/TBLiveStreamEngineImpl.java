// Stand-in for the live stream SDK's engine implementation (see TBLiveStreamEngine): keeps the
// engine's state and tells the handlers of it; there is no camera, encoder or stream server.
package com.taobao.living.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.living.api.TBConstants;
import com.taobao.living.api.TBLSConfig;
import com.taobao.living.api.TBLiveStreamEngine;
import com.taobao.living.api.TBLiveStreamException;

import java.util.Map;

public class TBLiveStreamEngineImpl extends TBLiveStreamEngine {
    /** Told of link-mic events, with a map that carries the peer's "peerId". */
    public interface a_2 {
        void a(TBConstants.VCLinkLiveEvent event, Map map);

        /** A signalling command (cmd, channel, request id, payload) for the link-mic server. */
        void a(String cmd, String channelId, String reqId, byte[] data);
    }

    /** Told of the push network's quality. */
    public interface b {
        void a(TBConstants.TBLiveStreamNetworkStauts status);
    }

    /** Told of the stream's state. */
    public interface c {
        void a(TBConstants.TBLiveStreamState state);

        /** The encoder switched between hardware and software. */
        void a(boolean isSoftware);

        /** The video frame rate fell too low. */
        void a();
    }

    private final Context context;
    public final TBLSConfig config;
    private final b networkHandler;
    private final c stateHandler;
    private String calledPeer;
    private final a_2 linkMicHandler;
    private boolean initialized;
    private boolean nsAgc;
    private boolean beauty;
    private boolean frontCamera = true;
    private long bitrate;
    private ViewGroup previewContainer;
    private View previewView;
    private ViewGroup remoteContainer;
    private String roomId;
    private boolean living;
    private String linkedPeer;

    public TBLiveStreamEngineImpl(Context context, TBLSConfig config, b networkHandler, c stateHandler, a_2 linkMicHandler) {
        this.context = context;
        this.config = config;
        this.networkHandler = networkHandler;
        this.stateHandler = stateHandler;
        this.linkMicHandler = linkMicHandler;
    }

    @Override
    public void init() {
        initialized = true;
    }

    @Override
    public void deInit() {
        stopPreview();
        living = false;
        initialized = false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setNSAGCEnable(boolean enable) {
        nsAgc = enable;
    }

    @Override
    public void setFacebeautyEnable(boolean enable) {
        beauty = enable;
    }

    @Override
    public boolean isFacebeautyEnable() {
        return beauty;
    }

    @Override
    public void onReceiveLWPData(byte[] data) {
    }

    @Override
    public void changeLocalVideoPreview(ViewGroup container) {
        if (previewView != null) {
            stopPreview();
            show(container);
        } else {
            previewContainer = container;
        }
    }

    @Override
    public void startPreview(ViewGroup container) throws TBLiveStreamException {
        if (!initialized) {
            throw new TBLiveStreamException("engine not initialized");
        }
        if (container == null) {
            throw new TBLiveStreamException("no preview container");
        }
        if (previewView == null) {
            show(container);
        }
    }

    private void show(ViewGroup container) {
        previewContainer = container;
        if (container == null) {
            return;
        }
        previewView = new View(container.getContext());
        previewView.setBackgroundColor(Color.GRAY);
        container.addView(previewView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void stopPreview() {
        if (previewView != null && previewContainer != null) {
            previewContainer.removeView(previewView);
        }
        previewView = null;
    }

    @Override
    public void startLive(String roomId, String roomUrl) throws TBLiveStreamException {
        if (!initialized) {
            throw new TBLiveStreamException("engine not initialized");
        }
        this.roomId = roomId;
        living = true;
        if (stateHandler != null) {
            stateHandler.a(TBConstants.TBLiveStreamState.TBLiveStreamStateStarted);
            stateHandler.a(TBConstants.TBLiveStreamState.TBLiveStreamStateConnected);
        }
        if (networkHandler != null) {
            networkHandler.a(TBConstants.TBLiveStreamNetworkStauts.TBLiveStreamNetworkExcellent);
        }
    }

    @Override
    public void stopLive() throws TBLiveStreamException {
        if (!living) {
            return;
        }
        living = false;
        roomId = null;
        if (stateHandler != null) {
            stateHandler.a(TBConstants.TBLiveStreamState.TBLiveStreamStateStopped);
        }
    }

    public boolean isLiving() {
        return living;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public void setRemoteRenderView(ViewGroup container) {
        remoteContainer = container;
    }

    /** Calls a viewer to link mic; the call waits for the viewer's answer, which no device here gives. */
    @Override
    public void startLinkLiveWithPeer(String userId, String extraInfo) {
        calledPeer = userId;
    }

    /** Connects a running live to the stream server again: it tells the state handler started and connected. */
    @Override
    public void reconnectServerAsync() {
        if (living && stateHandler != null) {
            stateHandler.a(TBConstants.TBLiveStreamState.TBLiveStreamStateStarted);
            stateHandler.a(TBConstants.TBLiveStreamState.TBLiveStreamStateConnected);
        }
    }

    @Override
    public void endLinkLiveWithPeer(String userId, String extraInfo) {
        if (userId != null && userId.equals(linkedPeer)) {
            linkedPeer = null;
        }
    }

    @Override
    public void respondToLinkLiveCall(String userId, boolean accept, String extraInfo) {
        linkedPeer = accept ? userId : null;
    }

    public String getLinkedPeer() {
        return linkedPeer;
    }

    @Override
    public boolean isFrontCameraAvaliable() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    @Override
    public boolean isBackCameraAvaliable() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public boolean isFrontCameraInUse() {
        return frontCamera;
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    @Override
    public void setVideoEncoderBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public long getVideoEncoderBitrate() {
        return bitrate;
    }
}
