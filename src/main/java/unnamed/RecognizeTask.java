/*
 * Does the background half of a recognition request. It turns the incoming frame into two encoded
 * images with face rectangles and writes the selected ones back to back into one temp file. It
 * then arms an optional timeout and starts the upload RPC with an UploadResultListener, which
 * carries the analysis model onward. The timeout flag and timeoutTask are shared with TimeoutTask,
 * UploadResultListener and RecognizeResultCallback: TimeoutTask sets the flag, and the later
 * callbacks check it before reporting. Failures before the upload are reported through
 * onRecognizeFail with code 12 or 13, or through onImageUploadFail with code 11.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceRecognizeModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceRectModel;
import com.alibaba.dingtalk.facebox.model.IpcUploadParams;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;
import java.io.FileOutputStream;

final class RecognizeTask implements Runnable
{
	/**
	 * Volatile because TimeoutTask writes it and the upload and analysis callbacks read it, and
	 * these may run on different threads.
	 */
	volatile boolean timeout;
	final FaceRecognizeService service;
	final FaceRecognizeListener listener;
	final FaceDetecteFrame frame;
	final TransformFrameArgument argument;
	final FaceRecognizeModel faceRecognizeModel;
	final long startTime;
	/**
	 * One instance per task, posted with postDelayed and passed to every removeCallbacks call, so
	 * cancelling always targets this exact runnable.
	 */
	Runnable timeoutTask;
	
	RecognizeTask(FaceRecognizeService service, FaceRecognizeListener listener, FaceDetecteFrame frame, TransformFrameArgument argument, FaceRecognizeModel faceRecognizeModel, long startTime)
	{
		this.service = service;
		this.listener = listener;
		this.frame = frame;
		this.argument = argument;
		this.faceRecognizeModel = faceRecognizeModel;
		this.startTime = startTime;
		this.timeoutTask = new TimeoutTask(this);
	}
	
	@Override
	public final void run()
	{
		// A null pair means the frame could not be transformed. It is reported as code 12, and no
		// file, timeout or upload follows.
		FramePair imageInfo = FaceTransformUtils.transformFrame(this.frame, this.argument);
		if (imageInfo == null)
		{
			FaceStats.getInstance().markPrepareEnd(false, String.valueOf("12"), "transform frame error");
			if (listener != null)
			{
				try
				{
					listener.onRecognizeFail("12", "transform frame error");
					PerformanceTracker.recordSuccess();
				}
				catch (RemoteException e)
				{
					PerformanceTracker.recordFailure();
					FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onRecognizeFail 2 error,", CommonUtils.getStackMsg(e));
				}
			}
		}
		else {
			// Each image is decoded, cropped to its rect (width right minus left, height bottom
			// minus top) and re-encoded as JPEG at quality 100. The four files are saved as face,
			// face_rect, big and big_rect.
			if (Doraemon.getDebugMode())
			{
				// dump the full images and their cropped face areas for debugging
				FaceImageUtils.saveToDirFile(imageInfo.frame1.data, "faceRecognize", "face");
				Bitmap rgbBitmap = BitmapFactory.decodeByteArray(imageInfo.frame1.data, 0, imageInfo.frame1.data.length);
				Bitmap rectBitmap = Bitmap.createBitmap(rgbBitmap, imageInfo.rect1.left, imageInfo.rect1.top, imageInfo.rect1.right - imageInfo.rect1.left, imageInfo.rect1.bottom - imageInfo.rect1.top);
				byte[] rgbData = FaceImageUtils.toJpegBytes(rectBitmap, 100);
				FaceImageUtils.saveToDirFile(rgbData, "faceRecognize", "face_rect");
				FaceImageUtils.saveToDirFile(imageInfo.frame2.data, "faceRecognize", "big");
				rgbBitmap = BitmapFactory.decodeByteArray(imageInfo.frame2.data, 0, imageInfo.frame2.data.length);
				rectBitmap = Bitmap.createBitmap(rgbBitmap, imageInfo.rect2.left, imageInfo.rect2.top, imageInfo.rect2.right - imageInfo.rect2.left, imageInfo.rect2.bottom - imageInfo.rect2.top);
				rgbData = FaceImageUtils.toJpegBytes(rectBitmap, 100);
				FaceImageUtils.saveToDirFile(rgbData, "faceRecognize", "big_rect");
			}
			// start is the running byte offset into the combined file, and sliceIndex is written
			// as "offset:length". For example, a 30000-byte face image and a 50000-byte live image
			// give "0:30000" and "30000:50000". With only the live image selected, it gets
			// "0:50000".
			int start = 0;
			FaceRectModel faceRectModel = null;
			FaceRectModel liveRectModel = null;
			int len;
			// both images go into one file, sliceIndex marks each one's byte range
			if (faceRecognizeModel.recognizeFace)
			{
				len = imageInfo.frame1.data.length;
				faceRectModel = new FaceRectModel();
				faceRectModel.left = imageInfo.rect1.left;
				faceRectModel.top = imageInfo.rect1.top;
				faceRectModel.width = imageInfo.rect1.width();
				faceRectModel.height = imageInfo.rect1.height();
				faceRectModel.sliceIndex = CommonUtils.getAppendString(new Object[] { Integer.valueOf(start), ":", Integer.valueOf(len) });
				start += len;
			}
			if (faceRecognizeModel.recognizeLive)
			{
				len = imageInfo.frame2.data.length;
				liveRectModel = new FaceRectModel();
				liveRectModel.left = imageInfo.rect2.left;
				liveRectModel.top = imageInfo.rect2.top;
				liveRectModel.width = imageInfo.rect2.width();
				liveRectModel.height = imageInfo.rect2.height();
				liveRectModel.sliceIndex = CommonUtils.getAppendString(new Object[] { Integer.valueOf(start), ":", Integer.valueOf(len) });
			}
			// When neither recognizeFace nor recognizeLive is set there is nothing to send, so
			// this is reported as code 13, the same code used for an empty frame.
			if ((faceRectModel == null) && (liveRectModel == null))
			{
				FaceStats.getInstance().markPrepareEnd(false, String.valueOf("13"), "rect model is null");
				if (listener != null)
				{
					try
					{
						listener.onRecognizeFail("13", "live rect model and face rect model is null");
						PerformanceTracker.recordSuccess();
					}
					catch (RemoteException e)
					{
						PerformanceTracker.recordFailure();
						FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onRecognizeFail 3 error,", CommonUtils.getStackMsg(e));
					}
				}
			}
			else
			{
				// Copies the request's identity and options into the analysis model.
				// combineMediaId is filled in later by UploadResultListener once the upload
				// returns.
				FaceAnalyzeModel model = new FaceAnalyzeModel();
				model.userId = faceRecognizeModel.userId;
				model.corpId = faceRecognizeModel.corpId;
				model.groupUid = faceRecognizeModel.groupUid;
				model.deviceUid = faceRecognizeModel.deviceUid;
				model.source = faceRecognizeModel.source;
				model.faceReqNum = faceRecognizeModel.faceReqNum;
				model.faceAttributes = faceRecognizeModel.faceAttributes;
				model.faceRect = faceRectModel;
				model.liveRect = liveRectModel;
				Context context = Doraemon.getContext();
				// Falls back to the internal cache directory when getExternalCacheDir returns
				// null.
				File cacheDir = context.getExternalCacheDir();
				if (cacheDir == null) {
					cacheDir = context.getCacheDir();
				}
				File dir = new File(cacheDir, "face_temp");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String fileName = System.currentTimeMillis() + ".jpg";
				File temp = new File(dir, fileName);
				FileOutputStream fos = null;
				try
				{
					fos = new FileOutputStream(temp);
					// The write order must match the sliceIndex offsets: face bytes first, then
					// live bytes.
					if (faceRecognizeModel.recognizeFace) {
						fos.write(imageInfo.frame1.data);
					}
					if (faceRecognizeModel.recognizeLive) {
						fos.write(imageInfo.frame2.data);
					}
					fos.flush();
				}
				catch (Exception e)
				{
					Logger4.log("facebox", "FaceBoxService", CommonUtils.getAppendString(new Object[] { "[Face] save image file error ->", Log.getStackTraceString(e) }));
					// fall back to writing the image into the internal storage
					try
					{
						byte[] faceData = null;
						if (faceRecognizeModel.recognizeFace) {
							faceData = imageInfo.frame1.data;
						}
						byte[] liveData = null;
						if (faceRecognizeModel.recognizeLive) {
							liveData = imageInfo.frame2.data;
						}
						// The same bytes go to the internal cache under the same name. If this
						// returns null, temp keeps its first path.
						File innerFile = ImageFileUtils.writeBytesToCache(context, fileName, faceData, liveData);
						if (innerFile != null) {
							temp = innerFile;
						}
					}
					catch (Exception e2)
					{
						Logger4.log("facebox", "FaceBoxService", CommonUtils.getAppendString(new Object[] { "[Face] save image file error ->", Log.getStackTraceString(e2) }));
					}
				}
				finally
				{
					IOUtils.close(fos);
				}
				if (Doraemon.getDebugMode())
				{
					CommonUtils.getAppendString(new Object[] { "prepare recognize time=", Long.valueOf(SystemClock.elapsedRealtime() - this.startTime) });
				}
				// Armed before the upload, so the timeout covers both the upload and the analysis
				// RPC. A recognizeTimeout of 0 or less arms nothing.
				if (faceRecognizeModel.recognizeTimeout > 0) {
					MainHandler.getInstance().postDelayed(this.timeoutTask, faceRecognizeModel.recognizeTimeout);
				}
				FaceStats.getInstance().markPrepareEnd(true, null, null);
				long uploadStartTime = SystemClock.elapsedRealtime();
				IpcUploadParams params = new IpcUploadParams();
				params.isAuth = true;
				params.authType = UploadParams.AuthType.TEMP_AUTH.getValue();
				params.expiredTime = 2880;
				params.filePath = temp.getAbsolutePath();
				params.bizType = "attendPic";
				FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("uploadImage");
				// Debug builds crash with NullPointerException here. Otherwise the armed timeout
				// is cancelled and code 11 is sent through onImageUploadFail.
				if (rpcService == null)
				{
					if (Doraemon.getDebugMode()) {
						throw new NullPointerException("IFaceBoxRpcService is null");
					}
					MainHandler.getInstance().removeCallbacks(this.timeoutTask);
					if (listener != null) {
						try
						{
							listener.onImageUploadFail("11", "IFaceBoxRpcService is null");
						}
						catch (RemoteException e)
						{
							e.printStackTrace();
							PerformanceTracker.recordFailure();
							FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onImageUploadFail 1 error,", CommonUtils.getStackMsg(e));
						}
					}
					Logger4.log("facebox", "rpc", "[Face] uploadImage, IFaceBoxRpcService is null");
				}
				else
					try
				{
					FaceStats.StatRecord record = FaceStats.getInstance().getCurrent();
					if (record != null)
					{
						record.step = "oss";
						record.ossStart = record.elapsed();
					}
					// The upload continues asynchronously. UploadResultListener deletes the temp
					// file and drives the analysis step.
					rpcService.uploadImage(params, new UploadResultListener(this, temp, uploadStartTime, model));
					PerformanceTracker.recordSuccess();
				}
				catch (RemoteException e)
				{
					// The remote call itself threw, so the timeout is cancelled and the temp file
					// deleted here before code 11 is reported.
					PerformanceTracker.recordFailure();
					MainHandler.getInstance().removeCallbacks(this.timeoutTask);
					temp.delete();
					if (listener != null) {
						try
						{
							listener.onImageUploadFail("11", "uploadImage remote call error");
						}
						catch (RemoteException e2)
						{
							FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onImageUploadFail 2 error,", CommonUtils.getStackMsg(e2));
						}
					}
				}
			}
		}
	}
}
