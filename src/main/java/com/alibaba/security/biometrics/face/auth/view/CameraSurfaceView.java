/*
 * Shows the camera preview on a surface and ties the surface's lifecycle to the shared CameraMgr
 * singleton. The system calls surfaceCreated first. It then calls surfaceChanged, which starts the
 * preview and reports the chosen preview size, and finally surfaceDestroyed, which stops and
 * releases the camera only if a create was seen. Each event goes to the single optional
 * SurfaceViewListener. Failures are logged and reported, then passed on as error code 1014.
 */
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pnf.dex2jar1;

import unnamed.CameraMgr;
import unnamed.LivenessErrorReporter;
import unnamed.LogUtil;
import unnamed.ScreenUtil;

/**
 * 相机surfaceView
 */

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback{

    private static final String TAG = "CameraSurfaceView";
    public SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared after teardown; it gates camera release in
     * surfaceDestroyed, so a destroy without a prior create leaves the camera alone.
     */
    private boolean surfaceCreated = false;
    /**
     * Screen scale read once at construction and handed to CameraMgr each time the preview starts.
     */
    public float scaleFactor;
    public Context context;
    /**
     * May be null, and each call site checks it first; FaceLivenessLayout also reads it from
     * camera state and preview-frame callbacks.
     */
    public SurfaceViewListener listener = null;

    public CameraSurfaceView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        scaleFactor = ScreenUtil.getScale(context.getApplicationContext());
        surfaceHolder = getHolder();
        // Requests a pixel format with an alpha channel rather than an opaque one.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Push-buffer type is what camera preview needed on early Android releases; later releases
        // ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering this view is what makes the three surface methods below fire for this
        // holder.
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[surfaceCreated] start ...");
        try {
            // The flag is set before the listener runs, so even if the listener throws, a later
            // surfaceDestroyed still releases the camera.
            surfaceCreated = true;
            if (listener != null) {
                listener.onSurfaceCreated();
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, e);
            LivenessErrorReporter.getInstance().report(e);
            if (listener != null) {
                listener.onError(1014);
            }
        }
        LogUtil.info(TAG, "[surfaceCreated] ... end");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[surfaceChanged] start ... --width: " + width + " height: " + height);
        try {
            //设置预览
            CameraMgr.getInstance().startPreview(this.surfaceHolder, scaleFactor);
            if (listener != null) {
                // The size reported is the one CameraMgr chose, not the width and height passed to
                // this method.
                listener.onPreviewSizeChanged(CameraMgr.getInstance().getPreviewWidth(), CameraMgr.getInstance().getPreviewHeight());
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, e);
            LivenessErrorReporter.getInstance().report(e);
            if (listener != null) {
                listener.onError(1014);
            }
        }
        LogUtil.info(TAG, "[surfaceChanged] ... end");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[surfaceDestroyed] start ...");
        // Callbacks are cleared first so no further frames or state events arrive, then preview
        // stops; release sits in finally so the camera is freed even if stopping throws.
        if (surfaceCreated) {
            CameraMgr cameraMgr = CameraMgr.getInstance();
            LogUtil.info("CameraMgr", "[stopCamera] start ...");
            cameraMgr.cameraCallback = null;
            if (cameraMgr.camera != null) {
                try {
                    cameraMgr.camera.stopPreview();
                    cameraMgr.camera.setOneShotPreviewCallback(null);
                    cameraMgr.camera.setPreviewCallback(null);
                    cameraMgr.previewing = false;
                    cameraMgr.previewScale = -1.0F;
                } catch (Exception e) {
                    LogUtil.error("CameraMgr", e);
                } finally {
                    try {
                        cameraMgr.camera.release();
                    } catch (Exception e) {
                        LogUtil.error("CameraMgr", e);
                    }
                    // Dropping the reference leaves CameraMgr holding no released camera.
                    cameraMgr.camera = null;
                }
            }
            LogUtil.info("CameraMgr", "[stopCamera] ... end");
            surfaceCreated = false;
        }
        // The listener hears about destruction even when no create was recorded.
        if (listener != null) {
            listener.onSurfaceDestroyed();
        }
        LogUtil.info(TAG, "[surfaceDestroyed] ... end");
    }

    /**
     * 获取surfaceholder
     */
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public void setSurfaceViewListener(SurfaceViewListener l) {
        this.listener = l;
    }

    /**
     * This class fires the created, size-changed, error and destroyed callbacks; preview frames
     * and camera-ready arrive through FaceLivenessLayout.startCamera.
     */
    public interface SurfaceViewListener {
        void onSurfaceCreated();
        void onError(int errorType);
        void onPreviewSizeChanged(int previewWidth, int previewHeight);
        void onPreviewFrame(byte[] data, Camera camera);
        void onSurfaceDestroyed();
        void onCameraReady();
    }
}
