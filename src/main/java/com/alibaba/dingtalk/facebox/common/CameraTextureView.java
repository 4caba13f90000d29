/*
 * Shows the camera preview directly in a TextureView and runs the camera life cycle without a GL
 * renderer. When the view's own listener reports the SurfaceTexture available, it is stored and
 * message 4098 is posted to the camera handler thread. When the texture is destroyed, it is
 * dropped and the camera is closed. openCamera, reached through that message and through
 * startPreview, onResume and setAutoFocus, opens only when the view is resumed, preview is started
 * and a texture is present. Preview bytes go to the CameraViewCallback with their buffer recycled,
 * and pictures come from the view's current bitmap.
 */
package com.alibaba.dingtalk.facebox.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import unnamed.AppUtils;
import unnamed.CallbackThread;
import unnamed.CameraView;
import unnamed.TouchFocus;

public class CameraTextureView extends TextureView implements Camera.PreviewCallback, Handler.Callback,
		TextureView.SurfaceTextureListener, CameraView {
	/**
	 * Camera controller wrapper used for every camera call and for tap-to-focus.
	 */
	private final TouchFocus controller = new TouchFocus();
	private CallbackThread handlerThread;

	private CameraViewCallback cameraCallback;

	private boolean resumed = false;
	private boolean started = false;
	private boolean faceDetectionEnabled;

	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * Facing of the open camera, or -1 until the first successful open; used to skip reopening the
	 * same camera.
	 */
	private int openedCameraId = -1;

	private int ratioWidth = 0;
	private int ratioHeight = 0;
	private float fitRatio = 1;
	/**
	 * Written by the texture listener and read by openCamera on the handler thread; it is null
	 * whenever the texture is gone.
	 */
	private SurfaceTexture surfaceTexture;

	public CameraTextureView(Context context) {
		super(context);
		init();
	}

	public CameraTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CameraTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		handlerThread = new CallbackThread("CameraHandlerThread", this);
		setSurfaceTextureListener(this);
	}

	@Override
	public final void setPreviewSize(int width, int height) {
		controller.controller.setRequestedSize(width, height);
	}

	@Override
	public void setFaceBeautyEnable(boolean enable) {
	}

	public void setFaceDetectionEnable(boolean enable) {
		faceDetectionEnabled = enable;
	}

	@Override
	public final void startPreview() {
		started = true;
		handlerThread.handler.sendEmptyMessage(4099);
	}

	@Override
	public final void stopPreview() {
		started = false;
		releaseCamera();
	}

	@Override
	public final void setAutoFocus(boolean back) {
		cameraFacing = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		handlerThread.handler.sendEmptyMessage(4099);
	}

	@Override
	public int getCameraDispalayOrientation() {
		return controller.controller.displayOrientation;
	}

	@Override
	public void setCameraCallback(CameraViewCallback cameraViewCallback) {
		cameraCallback = cameraViewCallback;
	}

	/**
	 * This is not a View callback, so the owner must call it and onPause in step with the host's
	 * life cycle.
	 */
	@Override
	public void onResume() {
		resumed = true;
		handlerThread.handler.sendEmptyMessage(4099);
	}

	@Override
	public void onPause() {
		resumed = false;
		// Closes the camera immediately on the caller's thread, without going through the handler.
		releaseCamera();
	}

	private void releaseCamera() {
		controller.controller.closeCamera();
		if (cameraCallback != null) {
			cameraCallback.onPreviewStarted();
		}
	}

	@Override
	public final void release() {
		if (!handlerThread.isInterrupted()) {
			handlerThread.quit();
		}
	}

	@Override
	public final void takePicture(final PictureCallback callback) {
		if (callback != null) {
			// The bitmap is grabbed on the calling thread at call time, and only the callback runs
			// on the executor. A null callback skips the capture entirely.
			final Bitmap bitmapInstance = getBitmap();
			AppUtils.createExecutor(null).start(new Runnable() {
				@Override
				public void run() {
					callback.onPictureTaken(bitmapInstance);
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			controller.focusAt(getWidth(), getHeight(), event.getX(), event.getY());
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onPreviewFrame(byte[] bytes, Camera camera) {
		if (cameraCallback != null) {
			cameraCallback.onPreviewFrame(
					bytes,
					controller.controller.previewWidth,
					controller.controller.previewHeight,
					controller.controller.frameRotation,
					controller.controller.isFrontCamera(),
					controller.controller.getPreviewFormat()
			);
		}
		// Returns the buffer so the next frame can fill it, which means callers must copy any data
		// they keep.
		controller.controller.addCallbackBuffer(bytes);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 4098:
			// Both messages only try to open; openCamera reads the texture from the field, not
			// from the message.
			case 4099:
				openCamera();
				break;
			default:
				break;
		}
		return true;
	}

	private void openCamera() {
		SurfaceTexture surfaceTexture = this.surfaceTexture;
		if (resumed && started && surfaceTexture != null) {
			// Reopens only when the requested facing differs from the one already open.
			if (controller.controller.isOpened()) {
				if (openedCameraId == cameraFacing) {
					return;
				} else {
					controller.controller.closeCamera();
				}
			}

			if (cameraCallback != null) {
				cameraCallback.onCameraAttached(CameraTextureView.this);
			}

			int ret = controller.controller.openCamera((Activity) getContext(), cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK);
			if (ret == 0) { // 0表示打开成功
				openedCameraId = cameraFacing;
				int w = controller.controller.previewWidth;
				int h = controller.controller.previewHeight;
				// Example: 1280x720 in NV21 at 12 bits per pixel needs 1280*720*12/8 = 1382400
				// bytes.
				int bufferSize = w * h * ImageFormat.getBitsPerPixel(controller.controller.getPreviewFormat()) / 8;
				controller.controller.addCallbackBuffer(new byte[bufferSize]);
				controller.controller.setPreviewCallback(this);
				// The preview goes straight to the TextureView's own surface texture.
				controller.controller.startPreview(surfaceTexture);
				controller.controller.autoFocus(null);

				if (faceDetectionEnabled) {
					controller.controller.startFaceDetection(new Camera.FaceDetectionListener() {
						@Override
						public void onFaceDetection(Camera.Face[] faces, Camera camera) {
							if (cameraCallback != null) {
								cameraCallback.onFacesDetected(faces);
							}
						}
					});
				}

				if (cameraCallback != null) {
					cameraCallback.onPreviewSizeChanged(w, h);
				}
			} else if (cameraCallback != null) {
				cameraCallback.onError(ret);
			}
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		surfaceTexture = surface;
		// The texture is stored before posting so that openCamera finds it when the message is
		// handled.
		handlerThread.handler.obtainMessage(4098, surface).sendToTarget();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Cleared first, so any open that runs after this finds no texture and does nothing.
		surfaceTexture = null;
		releaseCamera();
		// Returning true tells TextureView to release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (0 == fitRatio || ratioWidth == 0 || ratioHeight == 0) {
		} else {
			// This is the width matching the picture ratio at the given height. Example: a 3:4
			// picture in a 1080x1920 spec gives 1440, wider than 1080, so the measured size
			// becomes 1440x1920 times fitRatio. A 1080x1200 spec gives 900, so the height becomes
			// 4*1080/3 = 1440.
			int ratio = height * ratioWidth / ratioHeight;
			if (width != ratio) {
				if (width < ratio) {
					setMeasuredDimension((int) (ratio * fitRatio), (int) (height * fitRatio));
				} else {
					setMeasuredDimension((int) (width * fitRatio), (int) (ratioHeight * width / ratioWidth * fitRatio));
				}
			}
		}
	}

	public void setFitRatio(float ratio) {
		fitRatio = ratio;
		requestLayoutOnMainThread();
	}

	@Override
	public final void setPictureSize(int width, int height) {
		// Zero is accepted and disables ratio fitting in onMeasure.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		ratioWidth = width;
		ratioHeight = height;
		requestLayoutOnMainThread();
	}

	private void requestLayoutOnMainThread() {
		// requestLayout must run on the UI thread, so callers on other threads post it.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			requestLayout();
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	public String getFlashMode() {
		return controller.controller.getFlashMode();
	}

	@Override
	public final boolean setFlashMode(String flashMode) {
		return controller.controller.setFlashMode(flashMode);
	}

	@Override
	public final boolean isCameraOpened() {
		return controller.controller.isFrontCamera();
	}
}
