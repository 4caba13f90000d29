/*
 * Holds the state for capturing the screen and encoding it: screen size and density, the
 * projection objects, the image reader and virtual display, a codec with its thread, byte and mode
 * constants, a frame buffer and a lifecycle state. The only behavior here is getInstance, which
 * lazily creates one shared object.
 */
package com.alibaba.android.projection.manager;

import ali.mmpc.pwp.LogCallback;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.Display;

import java.nio.ByteBuffer;

public final class CaptureClient {
    public Context context = null;
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;
    public MediaProjectionManager projectionManager = null;
    /**
     * Static, so every CaptureClient shares this one projection object, while every other field
     * belongs to each instance.
     */
    public static MediaProjection mediaProjection = null;
    public Intent projectionIntent;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    private final int version = 1;
    public ByteBuffer buffer;
    public byte[] frameData = null;
    public Display display;
    private MediaCodec encoder = null;
    private Thread encodeThread = null;
    private final int headerSize = 4;
    private final byte typeFrame = 0x05;
    private final byte typeConfig = 0x06;
    private final byte typeKey = 0x07;
    private final byte typeEnd = 0x08;
    private final byte typeData = 0x09;
    private final int modeNone = 0;
    private final int modeStart = 1;
    private final int modePause = 2;
    private final int modeResume = 3;
    private final int modeStop = 4;
    /**
     * 2 * 1024 * 1024 gives 2,097,152 bytes.
     */
    private final int maxBufferSize = 2 * 1024 * 1024;
    private final int invalidFlag = -65;
    public Listener listener;

    public byte[] pendingData = null;

    public static CaptureClient instance = null;

    /**
     * Creates the object on the first call and returns the same one afterwards; because instance
     * is a public non-final field, any code can also assign it directly.
     */
    public static CaptureClient getInstance() {
        if (instance == null) {
            instance = new CaptureClient();
        }
        return instance;
    }

    public enum PWPProjectionState {
        PWP_PROJECTION_STATE_UNINITED,
        PWP_PROJECTION_STATE_INITED,
        PWP_PROJECTION_STATE_REQUESTED,
        PWP_PROJECTION_STATE_STARTED,
        PWP_PROJECTION_STATE_STOPED,
    }

    /**
     * A new client always starts in PWP_PROJECTION_STATE_UNINITED.
     */
    public PWPProjectionState state = PWPProjectionState.PWP_PROJECTION_STATE_UNINITED;
    private LogCallback logCallback = null;

    /**
     * Declares no methods, so a Listener carries no callbacks the code can invoke.
     */
    public interface Listener {
    }
}
