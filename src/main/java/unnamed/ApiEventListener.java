package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;

/**
 * Receives the answer of a call of the face service (which may run in another process): the
 * result, progress, or an error with its code and message.
 */
public interface ApiEventListener extends IInterface {

    void onResult(IpcResult result) throws RemoteException;

    void onProgress(IpcResult result, int progress) throws RemoteException;

    void onError(String code, String message) throws RemoteException;

    /** The listener's side of the binder: calls in this process reach it directly. */
    abstract class Stub extends Binder implements ApiEventListener {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
