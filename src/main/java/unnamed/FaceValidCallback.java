/*
 * Forwards the result of a face-validation call to an AsyncCallback. Only a FaceValidResult value
 * is passed on; any other value or a missing result becomes null. Service errors go through
 * FaceRpcHelper.reportError. Results and errors are posted to the handler when one is given and
 * delivered on the calling thread otherwise, and progress is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;
import com.pnf.dex2jar8;

public final class FaceValidCallback extends ApiEventListener.Stub {
    final Handler handler;
    final AsyncCallback callback;

    public FaceValidCallback(final Handler handler, final AsyncCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResult(IpcResult ipcResult) throws RemoteException {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        FaceValidResult faceValidResult = null;
        // A null result or a value of another type reaches the callback as null data, not as an
        // error.
        if (ipcResult != null && ipcResult.getValue() instanceof FaceValidResult) {
            faceValidResult = (FaceValidResult) ipcResult.getValue();
        }
        if (callback != null) {
            if (handler != null) {
                handler.post(new DataReceivedRunnable(callback, faceValidResult));
            } else {
                callback.onDataReceived(faceValidResult);
            }
        }
    }

    @Override
    public void onProgress(IpcResult ipcResult, int value) throws RemoteException {
    }

    @Override
    public void onError(String errorCode, String errorMessage) throws RemoteException {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        FaceRpcHelper.reportError(handler, callback, errorCode, errorMessage);
    }
}
