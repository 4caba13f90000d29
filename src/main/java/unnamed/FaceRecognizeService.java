/*
 * Entry point for a face recognition request that arrives over IPC. startRecognize rejects a frame
 * without image bytes by calling the listener's onRecognizeFail with code 13. Otherwise it marks
 * the current stats record as being in the prepare step and hands everything to a RecognizeTask
 * started on a new thread. The call returns at once, and every later outcome reaches the listener
 * from that task or from the callbacks it creates.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.idl.model.FaceRecognizeModel;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

public class FaceRecognizeService extends FaceBoxService.Stub {
	
    @Override
    public final void startRecognize(final FaceRecognizeModel faceRecognizeModel, final FaceDetecteFrame frame, final TransformFrameArgument argument, final FaceRecognizeListener listener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // A null frame, a null array and a zero-length array all end here. With a null listener
        // the request is dropped without any report.
        if (frame == null || frame.imageData == null || frame.imageData.length == 0) { // parcel data error
            if (listener != null) {
                try {
                    listener.onRecognizeFail("13", "Image data parcel error");
                	PerformanceTracker.recordSuccess();
                } catch (RemoteException e) {
                	PerformanceTracker.recordFailure();
                    FaceLog.log("facebox", "FaceBoxService", "[IPC] callback onRecognizeFail 1 error,", CommonUtils.getStackMsg(e));
                }
            }
            return;
        }
        
        FaceStats.StatRecord record = FaceStats.getInstance().getCurrent();
        if (record != null) {
            record.step = "prepare";
            record.prepareStart = record.elapsed();
        }
        
        // Taken before the thread starts, so the totalTime logged later includes thread startup
        // and preparation.
        final long startTime = SystemClock.elapsedRealtime();
        TaskExecutors.newThread(FaceRecognizeService.class.getSimpleName()).start(new RecognizeTask(this, listener, frame, argument, faceRecognizeModel, startTime));
    }
}
