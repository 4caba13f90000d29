/*
 * Turns a face-box yes/no answer into a Boolean for an AsyncCallback. A Boolean value is forwarded
 * and anything else arrives as null, so receivers must handle true, false and null. Errors go
 * through FaceRpcHelper.reportError, and both paths use the handler's thread when a handler is
 * given.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.pnf.dex2jar8;

public final class HasUserFaceIpcListener extends ApiEventListener.Stub {
    final Handler handler;
    final AsyncCallback callback;

    public HasUserFaceIpcListener(Handler handler, AsyncCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResult(IpcResult ipcResult) throws RemoteException {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        Boolean aBoolean = null;
        // A failed or mistyped result is not reported as an error; it shows up only as null data.
        if (ipcResult != null && ipcResult.getValue() instanceof Boolean) {
            aBoolean = (Boolean) ipcResult.getValue();
        }
        if (callback != null) {
            if (handler != null) {
                handler.post(new DataReceivedRunnable(callback, aBoolean));
            } else {
                callback.onDataReceived(aBoolean);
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
