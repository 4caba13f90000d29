/*
 * Runs when a recognition's timeout fires. It sets the task's shared timeout flag, which makes the
 * upload and analysis callbacks stop reporting, and then sends onRecognizeTimeout to the listener.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

final class TimeoutTask implements Runnable 
{
	final RecognizeTask task;
	
	TimeoutTask(RecognizeTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		// results arriving after this point are ignored
		this.task.timeout = true;
		if (this.task.listener != null) {
			try
			{
				// Sent no matter how far the upload or analysis has progressed.
				this.task.listener.onRecognizeTimeout();
				PerformanceTracker.recordSuccess();
			}
			catch (RemoteException e)
			{
				PerformanceTracker.recordFailure();
				FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onRecognizeTimeout error,", CommonUtils.getStackMsg(e));
			}
		}
	}
}
