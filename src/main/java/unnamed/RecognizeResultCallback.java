/*
 * Receives the outcome of the face-analysis RPC for one RecognizeTask and forwards it to the
 * task's IPC listener. Both handlers log the time since the RPC started and since the request
 * entered the service. Both then stop if the task's timeout flag is set, so a late answer is not
 * reported after onRecognizeTimeout. Otherwise they close the rpc step in the stats, cancel the
 * pending timeout runnable, and report the result or the failure.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

final class RecognizeResultCallback implements AsyncCallback
{
	  final RecognizeTask task;
	  /**
	   * Taken just before analyzeFace was issued. Subtracting it from now gives recognizeTime,
	   * while task.startTime gives totalTime.
	   */
	  final long recognizeStartTime;

	  RecognizeResultCallback(RecognizeTask task, long recognizeStartTime) {
	    this.task = task;
	    this.recognizeStartTime = recognizeStartTime;
	  }
	  
	  @Override
	  public final void onDataReceived(Object data)
	  {
	    dex2jar8.b(dex2jar8.a() ? 1 : 0);
	    // The cast is unchecked: any non-null value of another type throws ClassCastException
	    // here.
	    FaceAnalyzeResult analyzeResult = (FaceAnalyzeResult)data;
	    long now = SystemClock.elapsedRealtime();
	    String log = CommonUtils.getAppendString(new Object[] { "[Face] recognizeFace success, result=", JsonUtils.toJson(analyzeResult), " recognizeTime=", Long.valueOf(now - this.recognizeStartTime), " totalTime=", Long.valueOf(now - this.task.startTime) });
	    if (Doraemon.getDebugMode()) {
	      Logger4.log("facebox", "FaceBoxService", log);
	    } else {
	      Logger4.log("facebox", "FaceBoxService", log);
	    }
	    if (this.task.timeout) {
	      return;
	    }
	    FaceStats.getInstance().markRpcEnd(true, null, null);
	    // Removing the timeout runnable before the callback keeps TimeoutTask from later reporting
	    // a timeout for a request that already has a result.
	    MainHandler.getInstance().removeCallbacks(this.task.timeoutTask);
	    if (this.task.listener != null) {
	      try
	      {
	        // The result is wrapped together with its class for the listener's onRecognizeResult.
	        IpcResult ipcResult = new IpcResult<>(analyzeResult, FaceAnalyzeResult.class);
	        this.task.listener.onRecognizeResult(ipcResult);
	        PerformanceTracker.recordSuccess();
	      }
	      catch (RemoteException e)
	      {
	        PerformanceTracker.recordFailure();
	        FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onRecognizeResult error,", CommonUtils.getStackMsg(e));
	      }
	    }
	  }
	  
	  /**
	   * Progress is ignored; only final outcomes are forwarded.
	   */
	  @Override
	  public final void onProgress(Object data, int progress) {}
	  
	  @Override
	  public final void onException(String code, String msg)
	  {
	    dex2jar8.b(dex2jar8.a() ? 1 : 0);
	    long now = SystemClock.elapsedRealtime();
	    String log = CommonUtils.getAppendString(new Object[] { "[Face] recognizeFace fail, code=", code, " msg=", msg, " recognizeTime=", Long.valueOf(now - this.recognizeStartTime), " totalTime=", Long.valueOf(now - this.task.startTime) });
	    if (Doraemon.getDebugMode()) {
	      Log.e("FaceBoxService", log);
	    }
	    Logger4.log("facebox", "FaceBoxService", log);
	    if (this.task.timeout) {
	      return;
	    }
	    // Failure is recorded with the RPC's own code and message, which are passed unchanged to
	    // onRecognizeFail.
	    FaceStats.getInstance().markRpcEnd(false, code, msg);
	    MainHandler.getInstance().removeCallbacks(this.task.timeoutTask);
	    if (this.task.listener != null) {
	      try
	      {
	        this.task.listener.onRecognizeFail(code, msg);
	        PerformanceTracker.recordSuccess();
	      }
	      catch (RemoteException e)
	      {
	        PerformanceTracker.recordFailure();
	        FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onRecognizeFail 4 error,", CommonUtils.getStackMsg(e));
	      }
	    }
	  }
}
