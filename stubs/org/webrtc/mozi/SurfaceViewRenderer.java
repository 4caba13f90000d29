// Stand-in for the conference media engine's SurfaceView renderer (no GPU here): once initialised it hands frames
// to its EglRenderer, tells the first frame drawn and each change of the frames' size, and keeps mirror and scaling.
package org.webrtc.mozi;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink, RendererCommon.RendererEvents {
    private final EglRenderer eglRenderer = new EglRenderer();
    private RendererCommon.RendererEvents events;
    private boolean initialized;
    private boolean firstFrameRendered;
    private boolean mirror;
    private RendererCommon.ScalingType matchScaling = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private RendererCommon.ScalingType misMatchScaling = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    protected int frameWidth;
    protected int frameHeight;
    private int frameRotation;
    private int videoWidth;
    private int videoHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public EglRenderer getEglRenderer() {
        return eglRenderer;
    }

    public void init(EglBase.Context context, RendererCommon.RendererEvents events) {
        if (initialized) {
            throw new IllegalStateException("Already initialized");
        }
        this.events = events;
        eglRenderer.init(context);
        initialized = true;
        firstFrameRendered = false;
    }

    public void release() {
        eglRenderer.release();
        initialized = false;
        frameWidth = 0;
        frameHeight = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setScalingType(RendererCommon.ScalingType matchScaling, RendererCommon.ScalingType misMatchScaling) {
        this.matchScaling = matchScaling;
        this.misMatchScaling = misMatchScaling;
    }

    public RendererCommon.ScalingType getMatchScalingType() {
        return matchScaling;
    }

    public void clearImage() {
        eglRenderer.clearImage();
    }

    /**
     * Unlike WebRTC's SurfaceViewRenderer, which reports from its render thread, the first-frame
     * and size events fire here on the thread that calls onFrame.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized || frame == null) {
            return;
        }
        if (frame.getBuffer().getWidth() != videoWidth || frame.getBuffer().getHeight() != videoHeight || frame.getRotation() != frameRotation) {
            onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
        }
        if (eglRenderer.renderFrame(frame, getWidth(), getHeight()) && !firstFrameRendered) {
            firstFrameRendered = true;
            onFirstFrameRendered();
        }
    }

    @Override
    public void onFirstFrameRendered() {
        if (events != null) {
            events.onFirstFrameRendered();
        }
    }

    /**
     * No relayout or surface resize follows a size change here, while WebRTC's renderer requests a
     * new layout.
     */
    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        frameRotation = rotation;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        frameWidth = rotation % 180 == 0 ? videoWidth : videoHeight;
        frameHeight = rotation % 180 == 0 ? videoHeight : videoWidth;
        if (events != null) {
            events.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    }
}
