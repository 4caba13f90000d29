/*
 * Feeds a stream's video frames through an EglRenderer onto this TextureView and relays the
 * renderer's events to the listener given at init. init binds the EGL context and listener once.
 * onFrame drops frames until then, spots any change in buffer size or rotation, updates the
 * rotated frame size and reports it, then draws and reports the first successful draw. release
 * tears the EglRenderer down and zeroes the sizes, so the next frame counts as a size change.
 * prepare runs init again with the stored context and listener.
 */
package com.alibaba.android.mozisdk.mozi.render;

import android.content.Context;
import android.view.TextureView;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.EglRenderer;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

/**
 * The conference's TextureView video renderer: once initialised it hands the stream's frames to its
 * EglRenderer, tells the first frame drawn and each change of the frames' size, and keeps mirror and
 * scaling; prepare() makes it ready again after a release.
 */
public class TextureViewRender extends TextureView implements VideoSink, RendererCommon.RendererEvents {
    /**
     * Created once with the view and reused across every release and init cycle.
     */
    private final EglRenderer eglRenderer = new EglRenderer();
    private RendererCommon.RendererEvents events;
    /**
     * Gates onFrame and makes a second init throw; release clears it so prepare can run init
     * again.
     */
    private boolean initialized;
    /**
     * Kept, together with events, only so prepare can repeat init after a release; both are null
     * before the first init.
     */
    private EglBase.Context context;
    /**
     * Cleared on every init, so after release and prepare the first drawn frame is reported again.
     */
    private boolean firstFrameRendered;
    private boolean mirror;
    private RendererCommon.ScalingType matchScaling = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private RendererCommon.ScalingType misMatchScaling = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    /**
     * Size as displayed, after rotation: a 640x480 buffer at rotation 90 gives frameWidth 480 and
     * frameHeight 640.
     */
    protected int frameWidth;
    protected int frameHeight;
    private int frameRotation;
    /**
     * Raw buffer size of the last frame seen, compared with each incoming frame to detect a
     * change.
     */
    private int videoWidth;
    private int videoHeight;

    public TextureViewRender(Context context) {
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
        this.context = context;
        eglRenderer.init(context);
        initialized = true;
        firstFrameRendered = false;
    }

    /** Ready to draw again, with the context it was first initialised with. */
    public void prepare() {
        if (!initialized) {
            // Passes whatever was stored at the last init, which is null for both before any init.
            init(context, events);
        }
    }

    public void release() {
        eglRenderer.release();
        initialized = false;
        // Zeroing the sizes makes the first frame after re-initialisation differ from them, so its
        // resolution is reported again.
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

    @Override
    public void onFrame(VideoFrame frame) {
        // Frames that arrive before init or after release are dropped.
        if (!initialized || frame == null) {
            return;
        }
        if (frame.getBuffer().getWidth() != videoWidth || frame.getBuffer().getHeight() != videoHeight || frame.getRotation() != frameRotation) {
            onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
        }
        // The first-frame flag is set only when renderFrame reports success, so a failed draw
        // leaves the event for a later frame.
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

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        frameRotation = rotation;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // A rotation of 0 or 180 keeps width and height; 90 or 270 swaps them.
        frameWidth = rotation % 180 == 0 ? videoWidth : videoHeight;
        frameHeight = rotation % 180 == 0 ? videoHeight : videoWidth;
        if (events != null) {
            events.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    }
}
