/*
 * Feeds camera preview frames and gyroscope readings into a native AR engine and drives that
 * engine from GLSurfaceView callbacks. onSurfaceChanged creates the engine once, stores its handle
 * in engineAddress and sets up an external OES texture. onDrawFrame does nothing until that handle
 * is non-zero and initializing is false. Each drawn frame applies any pending touch, renders, runs
 * tracking and passes the results to the ArTrackHandler, then draws the engine's render pass.
 * Preview frames arrive on the camera callback and are pushed to the engine under the same handle.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.ailabs.ar.androidar.ArActivity;
import com.alibaba.dt.ar.core.ArJniWrapper;

// AR content renderer.
public class ArRenderer implements
                android.hardware.Camera.PreviewCallback,
                android.hardware.SensorEventListener,
                android.opengl.GLSurfaceView.Renderer {
    private static final String TAG = ArRenderer.class.getSimpleName();
    /**
     * Native engine handle; zero until onSurfaceChanged creates the engine, and onDrawFrame skips
     * all work while it is zero.
     */
    public long engineAddress = 0;
    /**
     * Cleared once the engine exists; onDrawFrame checks it before rendering and again inside the
     * synchronized tracking block.
     */
    public boolean initializing = true;
    ArActivity activity;
    public android.hardware.Camera camera = null;
    public ArJniWrapper jniWrapper = null;
    public ArTrackHandler trackState = null;
    android.content.Context context = null;
    private long lastFrameTime = System.currentTimeMillis();

    // Preview callback buffer and frame dimensions.
    public byte [] previewBuffer;
    public int frameWidth;
    public int frameHeight;

    // 4x4 matrices.
    public final float [] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];

    // Screen touch coordinate which is handled in OpenGL thread.
    public int touchX = -1;
    /**
     * A negative touchX means no touch is pending.
     */
    public int touchY = -1;

    // External texture and media player state.
    public TextureHolder textureHolder;

    // Media player and overlay toggle state.
    public PlaybackHolder playbackHolder;

    /**
     * Keeps an ArActivity reference only when the context is one; onDrawFrame reads screen
     * positions from that activity, so drawing needs an ArActivity context.
     */
    public ArRenderer(android.content.Context context, ArJniWrapper jniWrapper) {
        this.context = context;
        this.jniWrapper = jniWrapper;
        if (context instanceof ArActivity) {
            this.activity = (ArActivity)context;
        }
        textureHolder = new TextureHolder();
        playbackHolder = new PlaybackHolder();
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(android.hardware.SensorEvent se) {
        switch (se.sensor.getType()) {
            case android.hardware.Sensor.TYPE_GYROSCOPE:
                // SensorEvent timestamps are in nanoseconds, and dividing by 1,000,000 gives
                // milliseconds, so 2,500,000,000 ns becomes 2500. Other sensor types are ignored.
                this.jniWrapper.UpdateGyroData(se.values[0], se.values[1], se.values[2], se.timestamp / 1000000L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height) {
        // Runs only the first time a surface size is known; later size changes keep the engine
        // created for the first width and height.
        if (this.engineAddress == 0) {
            this.engineAddress = this.jniWrapper.onNativeInitEngine(width, height);
            this.initializing = false;

            StringBuilder eb = new StringBuilder();
            eb.append("initEngine: width = ");
            eb.append(width);
            eb.append(", height = ");
            eb.append(height);
            eb.append(",engine address = ");
            eb.append(this.engineAddress);

            this.trackState = new ArTrackHandler(this, this.jniWrapper);

            TextureHolder tx = textureHolder;
            // A SurfaceTexture streams into an external OES texture. The GL context is current
            // here because GLSurfaceView calls this on its render thread.
            tx.textureIds = new int[1];
            android.opengl.GLES20.glGenTextures(1, tx.textureIds, 0);
            tx.textureId = tx.textureIds[0];
            StringBuilder eb2 = new StringBuilder();
            eb2.append("textureId = ");
            eb2.append(tx.textureId);
            android.opengl.GLES20.glBindTexture(android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tx.textureId);
            tx.checkGlError("glBindTexture mTextureID");
            // Nearest filtering for minification, linear for magnification, and both axes clamped
            // to the edge.
            android.opengl.GLES20.glTexParameterf(android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES, android.opengl.GLES20.GL_TEXTURE_MIN_FILTER,
                android.opengl.GLES20.GL_NEAREST);
            android.opengl.GLES20.glTexParameterf(android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES, android.opengl.GLES20.GL_TEXTURE_MAG_FILTER,
                android.opengl.GLES20.GL_LINEAR);
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES, android.opengl.GLES20.GL_TEXTURE_WRAP_S,
                android.opengl.GLES20.GL_CLAMP_TO_EDGE);
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES, android.opengl.GLES20.GL_TEXTURE_WRAP_T,
                android.opengl.GLES20.GL_CLAMP_TO_EDGE);
            tx.checkGlError("glTexParameter");
        }
    }

    @Override
    public void onPreviewFrame(byte [] data, android.hardware.Camera camera1) {
        StringBuilder eb = new StringBuilder();
        eb.append("Preview Frame received. Frame size: ");
        eb.append(data.length);

        // Passes the raw preview bytes to the engine under engineAddress.
        jniWrapper.onCameraAddFrame(engineAddress, data);

        // Returns previewBuffer to the camera so buffer-based preview callbacks keep arriving; if
        // camera is null no buffer is queued.
        if (camera != null) {
            camera.addCallbackBuffer(this.previewBuffer);
        }
    }

    @Override
    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
        // Nothing is drawn before the engine exists.
        if (engineAddress == 0 || initializing) {
            return;
        }

        // Vertical band in frame coordinates, 300 units high, derived from the activity's
        // screen positions.
        float bottomY = activity.c_3 *  1.f / activity.e.h.GetPixelHeight() *
                activity.e.h.GetFrameHeight();
        float topY = activity.d_3 * 1.f / activity.e.h.GetPixelHeight() *
                activity.e.h.GetFrameHeight();
        boolean isFitByHeight = true;

        // Multiplying by 1.f keeps the division in floating point. Example with frame height 720
        // and pixel height 1000: c_3 400 and d_3 600 give 288 and 432, so the band becomes
        // 132..432, ending at the larger value; with c_3 600 and d_3 400 the values swap, bottomY
        // > topY, and the band becomes 288..588, starting at the smaller value.
        if (bottomY > topY) {
            bottomY = topY;
            isFitByHeight = false;
        }

        if (isFitByHeight) {
            bottomY = topY - 300;
        } else {
            topY = bottomY + 300;
        }

        StringBuilder eb = new StringBuilder();
        eb.append("onNativeRender ");
        eb.append(this.engineAddress);

        // Handle user options (such as touch detection).
        if (touchX >= 0) {
            com.alibaba.dt.ar.core.dt.ar.core.android.ShowObjectAction action;
            // A null action is ignored; the touch is still consumed below.
            action = this.jniWrapper.onNativeOnTouch(this.engineAddress, touchX, touchY);
            ArTrackHandler handler = this.trackState;
            if (action != null) {
                // Type 13 flips the audio pause request on the renderer reached through the track handler.
                // Type 12 opens action.to only when it is longer than one character.
                if (action.type == 13) {
                    // Toggle the audio pause request.
                    PlaybackHolder playback = handler.render.playbackHolder;
                    playback.pauseRequested = !playback.pauseRequested;
                } else if (action.type == 12 && action.to != null && action.to.length() > 1) {
                    // Open the action's link in the DingTalk client.
                    Uri uri = Uri.parse("dingtalk://dingtalkclient/page/link?url=" + action.to);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    handler.render.context.startActivity(intent);
                }
            }
            // Resetting to -1 consumes the touch so it is acted on only once.
            touchX = -1;
            touchY = -1;
            touchY = -1;
        }

        // When targetLost is set the band computed above is sent; otherwise both bounds are zero.
        if (this.trackState.targetLost) {
            // Pass the computed band bounds to the native renderer.
            jniWrapper.onNativeRender(this.engineAddress, (int)bottomY, (int)topY);
        } else {
            jniWrapper.onNativeRender(this.engineAddress, 0, 0);
        }

        // Begin vision processing.
        long startt = System.currentTimeMillis();
        long t1;
        long t2;

        // Tracking runs under this renderer's monitor, and initializing is read again there.
        // Results are stored on the handler before onTrackResults receives them. t1 covers only
        // the native tracking call; t2 also covers the handler.
        synchronized (this) {
            if (this.initializing) {
                return;
            }

            com.alibaba.dt.ar.core.dt.ar.core.android.TrackResult[] results;
            results = this.jniWrapper.Jni_AddFrame(this.engineAddress);
            t1 = System.currentTimeMillis() - startt;
            this.trackState.lastResults = results;
            this.trackState.onTrackResults(this.trackState.lastResults);
        }
        t2 = System.currentTimeMillis() - startt;

        this.jniWrapper.onNativeDrawEngineRender(this.engineAddress);
        StringBuilder eb1 = new StringBuilder();
        eb1.append("Render use time = ");
        eb1.append(System.currentTimeMillis() - startt);
        eb1.append(", t2 = ");
        eb1.append(t2);
        eb1.append(", t1 = ");
        eb1.append(t1);
    }
}
