/*
 * Shows the camera preview through an OpenGL renderer and runs the camera's life cycle. Opening
 * happens on a separate handler thread: startPreview, onResume, setAutoFocus and message 4098 all
 * lead to openCamera. openCamera acts only once the view is resumed, preview is started and the
 * renderer has a SurfaceTexture, so these calls may arrive in any order. Each new texture frame
 * triggers a render, and raw preview bytes go to the CameraViewCallback with their buffer
 * recycled. onMeasure resizes the view to the picture size's aspect ratio, scaled by fitRatio.
 */
package com.alibaba.dingtalk.facebox.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.CallbackThread;
import unnamed.CameraRecordRenderer;
import unnamed.CameraView;
import unnamed.TouchFocus;

public class CameraGLView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback, Handler.Callback,
		CameraView {
	/**
	 * Wraps the camera controller used for every camera operation and for tap-to-focus.
	 */
	private final TouchFocus controller = new TouchFocus();
	private CallbackThread handlerThread;

	private CameraViewCallback cameraCallback;

	/**
	 * Both flags must be true before openCamera will open anything.
	 */
	private boolean resumed = false;
	private boolean started = false;

	private boolean faceDetectionEnabled = false;

	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * Facing of the camera currently open, or -1 before any successful open. It is compared with
	 * cameraFacing to skip redundant reopens.
	 */
	private int openedCameraId = -1;

	/**
	 * Aspect ratio taken from setPictureSize; a zero in either value disables fitting in
	 * onMeasure.
	 */
	private int ratioWidth = 0;
	private int ratioHeight = 0;
	/**
	 * Scale applied to both measured dimensions; a value of 0 disables fitting.
	 */
	private float fitRatio = 1;
	public CameraRecordRenderer render;

	public CameraGLView(Context context) {
		super(context);
		init();
	}

	public CameraGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The GLES 2 context has to be chosen before setRenderer.
		setEGLContextClientVersion(2);
		handlerThread = new CallbackThread("CameraHandlerThread", this);
		// 使用自定义CameraRecordRenderer
		render = new CameraRecordRenderer((Activity) getContext(), handlerThread.handler);
		setRenderer(render);
		// Draws only on requestRender, which onFrameAvailable issues once per camera frame.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		render.setFaceBeautyEnabled(true);
	}

	public CameraRecordRenderer getRender() {
		return render;
	}

	@Override
	public final void setPreviewSize(int width, int height) {
		controller.controller.setRequestedSize(width, height);
	}

	@Override
	public void setFaceBeautyEnable(boolean enable) {
		render.setFaceBeautyEnabled(enable);
	}

	public void setFaceDetectionEnable(boolean enable) {
		faceDetectionEnabled = enable;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case 4098:
				// 4098 also registers this view for frame-available events before opening, so new
				// texture frames drive redraws. 4099 only tries to open.
				SurfaceTexture surfaceTexture = render.surfaceTexture; // 设置camera的预览Texture
				if (surfaceTexture != null) {
					surfaceTexture.setOnFrameAvailableListener(this); //设置一旦SurfaceTexture更新就调用onFrameAvailable
				}
				openCamera();
				break;
			case 4099:
				openCamera();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 打开摄像头
	 */
	private void openCamera() {
		SurfaceTexture surfaceTexture = render.surfaceTexture;
		// If any condition is missing this is a no-op. The later call that completes the set posts
		// 4099 again, and that call opens the camera.
		if (resumed && started && surfaceTexture != null && cameraFacing != -1) {
			if (controller.controller.isOpened()) {
				// If the same facing is already open there is nothing to do. A different facing is
				// closed first so the switch reopens cleanly.
				if (openedCameraId == cameraFacing) {
					return;
				} else {
					controller.controller.closeCamera();
				}
			}

			if (cameraCallback != null) {
				// onCameraAttached fires before the open attempt, even when that attempt then
				// fails.
				cameraCallback.onCameraAttached(CameraGLView.this);
			}

			int ret = controller.controller.openCamera((Activity) getContext(), cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK);
			if (ret == 0) { // 0表示打开成功
				openedCameraId = cameraFacing;
				int w = controller.controller.previewWidth;
				int h = controller.controller.previewHeight;
				// One frame's byte count is width times height times bits per pixel, divided by 8.
				// Example: 640x480 in NV21 at 12 bits gives 640*480*12/8 = 460800 bytes.
				int bufferSize = w * h * ImageFormat.getBitsPerPixel(controller.controller.getPreviewFormat()) / 8;
				// A single buffer is queued here; onPreviewFrame hands it back after each
				// callback.
				controller.controller.addCallbackBuffer(new byte[bufferSize]);
				controller.controller.setPreviewCallback(this);
				controller.controller.startPreview(surfaceTexture);
				controller.controller.autoFocus(null);
				// The renderer needs the preview size, front-camera mirroring and frame rotation
				// to draw the texture correctly.
				render.inputTexture.iWidth = w;
				render.inputTexture.iHeight = h;
				render.mirror = controller.controller.isFrontCamera();
				render.rotation = controller.controller.frameRotation;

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
				// A non-zero open result is passed on as the error code.
				cameraCallback.onError(ret);
			}
		}
	}

	@Override
	public final void startPreview() {
		started = true;
		// 4099 lets openCamera decide, so nothing opens until onResume has also run.
		handlerThread.handler.sendEmptyMessage(4099);
	}

	@Override
	public final void stopPreview() {
		started = false;
		releaseCamera();
	}

	@Override
	public final void setAutoFocus(boolean back) {
		// Picks which camera to use (back when true, front otherwise) and asks for a reopen. That
		// reopen closes the current camera if its facing differs.
		cameraFacing = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		handlerThread.handler.sendEmptyMessage(4099);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		handlerThread.handler.sendEmptyMessage(4099);
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		// The renderer's GL resources are freed on the GL thread through queueEvent, while the
		// camera is closed here on the calling thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				render.release();
			}
		});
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
		// The listener is set before the flag, so the capture the flag requests goes to this
		// call's callback. A null callback is tolerated.
		render.frameListener = new CameraRecordRenderer.FrameListener() {
			@Override
			public void onFrame(Bitmap bitmap) {
				if (callback != null) {
					callback.onPictureTaken(bitmap);
				}
			}
		};
		render.captureRequested = true;
	}


	@Override
	public int getCameraDispalayOrientation() {
		return controller.controller.displayOrientation;
	}

	@Override
	public void setCameraCallback(CameraViewCallback cameraViewCallback) {
		cameraCallback = cameraViewCallback;
	}

	@Override
	public void onPreviewFrame(byte[] bytes, Camera camera) {
		// A local copy means a concurrent setCameraCallback cannot swap the callback between the
		// check and the call.
		CameraViewCallback cameraCallback = this.cameraCallback;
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
		// Returns the buffer for the next frame. Because the array is refilled, the callback must
		// copy any data it keeps.
		controller.controller.addCallbackBuffer(bytes);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Focuses only on the first touch of a gesture; the view's size lets the controller
			// place the tap.
			controller.focusAt(getWidth(), getHeight(), event.getX(), event.getY());
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		requestRender();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);// 获取宽度
		int height = MeasureSpec.getSize(heightMeasureSpec);// 获取高度
		// Without a ratio, or with fitRatio 0, the size from super.onMeasure stands.
		if (0 == fitRatio || ratioWidth == 0 || ratioHeight == 0) {
		} else {
			// 如果没有完全缩放到ViewGroup里面的话，就进行设置
			int ratio = height * ratioWidth / ratioHeight;// 对应宽度
			if (width != ratio) {
				if (width < ratio) {// 对应宽度大于ViewGroup中CameraView的宽度，就进行缩小ViewGroup里面的CameraView
					setMeasuredDimension((int) (ratio * fitRatio), (int) (height * fitRatio));
				} else {// 否则，就进行缩小ViewGroup里面的CameraView对应变量值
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
		// Zero is accepted and turns off ratio fitting.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		ratioWidth = width;
		ratioHeight = height;
		requestLayoutOnMainThread();
	}

	private void requestLayoutOnMainThread() {
		// requestLayout belongs on the UI thread, so calls from other threads are posted there.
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
