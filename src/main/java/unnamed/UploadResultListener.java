/*
 * Handles the upload RPC's answer for one RecognizeTask. On success it deletes the temp file and
 * stores the returned authMediaId in the analysis model. Unless the task has timed out, it then
 * reports the media id and starts analyzeFace with a RecognizeResultCallback, which delivers the
 * final answer. On error it deletes the file and, if not timed out, cancels the timeout and
 * reports onImageUploadFail. The success path leaves the timeout armed, so it also bounds the
 * analysis RPC.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import com.alibaba.dingtalk.facebox.model.IpcUploadResponse;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

import java.io.File;

final class UploadResultListener extends ApiEventListener.Stub 
{
	final RecognizeTask task;
	final File tempFile;
	final long uploadStartTime;
	final FaceAnalyzeModel model;
	
	UploadResultListener(RecognizeTask task, File tempFile, long uploadStartTime, FaceAnalyzeModel model) {
		this.task = task;
		this.tempFile = tempFile;
		this.uploadStartTime = uploadStartTime;
		this.model = model;
	}
	
	@Override
	public final void onResult(final IpcResult data)
			throws RemoteException
	{
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		// Anything other than an IpcUploadResponse value leaves the file, the timeout and the
		// listener untouched.
		if ((data != null) && ((data.getValue() instanceof IpcUploadResponse)))
		{
			IpcUploadResponse uploadResponse = (IpcUploadResponse)data.getValue();
			this.tempFile.delete();
			String log = CommonUtils.getAppendString(new Object[] { "[Face] update Image success, use time=", Long.valueOf(SystemClock.elapsedRealtime() - this.uploadStartTime) });
			if (Doraemon.getDebugMode()) {
					Logger4.log("facebox", "FaceBoxService", log);
			} else {
				
					Logger4.log("facebox", "FaceBoxService", log);
			}
			// Stored even after a timeout, but read only by the analysis request below.
			this.model.combineMediaId = uploadResponse.authMediaId;
			if (!this.task.timeout)
			{
				// Unlike onError, this path does not cancel the timeout. The timeout keeps running
				// while analyzeFace is in flight, and RecognizeResultCallback cancels it when the
				// answer arrives.
				FaceStats.getInstance().markOssEnd(true, null, null);

				if (this.task.listener != null) {
					try
					{
						this.task.listener.onImageUploadSuccess(uploadResponse.authMediaId);
						PerformanceTracker.recordSuccess();
					}
					catch (RemoteException e)
					{
						PerformanceTracker.recordFailure();
						FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onImageUploadSuccess error,", CommonUtils.getStackMsg(e));
					}
				}
				// the uploaded image is now sent to face recognition
				FaceStats.StatRecord record = FaceStats.getInstance().getCurrent();
				if (record != null)
				{
					record.step = "rpc";
					record.rpcStart = record.elapsed();
				}
				final long recognizeStartTime = SystemClock.elapsedRealtime();
				MainHandler handler = MainHandler.getInstance();
				RecognizeResultCallback callback = new RecognizeResultCallback(this.task, recognizeStartTime);
				if (this.model != null)
				{
					FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("recognizeFace");
					if (rpcService == null)
					{
						// Debug builds crash when the service is missing. Otherwise code 11 is
						// handed to the callback through FaceRpcHelper.reportError with the
						// handler, instead of calling the listener directly.
						if (Doraemon.getDebugMode())
						{
							throw new NullPointerException("recognizeFace, IFaceBoxRpcService is null");
						}
						else
						{
							FaceRpcHelper.reportError(handler, callback, 
									"11", "IFaceBoxRpcService is null");
							Logger4.log("FaceRecord", "rpc", "recognizeFace, IFaceBoxRpcService is null");
						}    
					}
					else
						try
					{
						rpcService.analyzeFace(this.model, new FaceRpcHelper.RpcCallback(handler, callback));
						PerformanceTracker.recordSuccess();
					}
					catch (RemoteException e)
					{
						// A thrown remote call is turned into code 11 through the same reportError
						// route, so the listener hears about it through RecognizeResultCallback.
						FaceRpcHelper.reportError(handler, callback, "11", "recognizeFace rpc remote err");
						PerformanceTracker.recordFailure();
						Logger4.log("FaceRecord", "rpc", "recognizeFace rpc error");
					}
				}
			}
		}
	}
	
	/**
	 * Upload progress is not forwarded.
	 */
	@Override
	public final void onProgress(final IpcResult data, final int progress)
			throws RemoteException
	{
	}
	
	@Override
	public final void onError(final String code, final String msg) { 
			dex2jar8.b(dex2jar8.a() ? 1 : 0);
			// The file is deleted before the timeout check, so it is removed even when the error
			// arrives after a timeout.
			this.tempFile.delete();
			if (!this.task.timeout) {
				FaceStats.getInstance().markOssEnd(false, code, msg);
				MainHandler.getInstance().removeCallbacks(this.task.timeoutTask);
				String log = CommonUtils.getAppendString(new Object[] { "[Face] update Image fail, code=", code, "  msg=", msg, "use time=", Long.valueOf(SystemClock.elapsedRealtime() - this.uploadStartTime) });
				if (Doraemon.getDebugMode()) {
						Logger4.log("facebox", "FaceBoxService", log);
				} else {
						Logger4.log("facebox", "FaceBoxService", log);
				}
				if (this.task.listener != null) {
					try
					{
						this.task.listener.onImageUploadFail(code, msg);
						PerformanceTracker.recordSuccess();
					}
					catch (RemoteException e)
					{
						PerformanceTracker.recordFailure();
						FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onImageUploadFail 2 error,", CommonUtils.getStackMsg(e));
					}
				}
			}
	}
}
