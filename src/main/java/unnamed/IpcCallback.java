package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;

/**
 * Receives, across processes, the result of a user-profile request made to the profile service,
 * or its error code and reason.
 */
public interface IpcCallback extends IInterface {
    void onResult(IpcResult result) throws RemoteException;

    void onError(String code, String reason) throws RemoteException;
}
