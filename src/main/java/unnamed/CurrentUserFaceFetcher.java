/*
 * Loads the current user's face image through the face-box service and hands back a local path.
 * When run, it gets a service from FaceBoxRpcServiceFactory and asks it to load the image for key
 * under a per-user save key. It delivers the String result or an error to callback, posted to
 * handler when one is given and called directly otherwise. A missing service or a failed call is
 * reported as error code "11".
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar8;

public final class CurrentUserFaceFetcher implements Runnable {
    final Handler handler;
    final AsyncCallback callback;
    final String key;

    public CurrentUserFaceFetcher(Handler handler, AsyncCallback dataCallback, String key) {
        this.handler = handler;
        this.callback = dataCallback;
        this.key = key;
    }

    @Override
    public void run() {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        // Null when no service can be reached; in debug mode that becomes a crash, otherwise an
        // error callback plus a log line.
        FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("fetchCurrentUserFace");
        if (rpcService == null) {
            if (Doraemon.getDebugMode()) {
                throw new NullPointerException("fetchCurrentUserFace, IFaceBoxRpcService is null");
            } else {
                FaceRpcHelper.reportError(handler, callback, "11", "IFaceBoxRpcService is null");
                Logger4.log("FaceRecord", "rpc", "fetchCurrentUserFace, IFaceBoxRpcService is null");
            }
            return;
        }

        try {
            DDStringBuilder saveKey = DDStringBuilderProxy.getDDStringBuilder();
            // The save key has the form "face-<userId>-<encoded key>", e.g. user 42 gives
            // "face-42-" followed by BytesUtil's encoding of key's bytes; getBytes uses the
            // platform default charset.
            saveKey.append("face-").append(UserAccountManager.getInstance().getUserId()).append("-").append(BytesUtil.encode(key.getBytes()));

            rpcService.loadImage(key, saveKey.toString(), new ApiEventListener.Stub() {
                @Override
                public void onProgress(IpcResult ipcResult, int progress) throws RemoteException {

                }

                @Override
                public void onResult(IpcResult ipcResult) throws RemoteException {
                    dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
                    String imagePath = null;
                    // A missing result or a value of any other type reaches the callback as a null
                    // path, not as an error.
                    if (ipcResult != null && ipcResult.getValue() instanceof String) {
                        imagePath = (String) ipcResult.getValue();
                    }
                    if (callback != null) {
                        if (handler != null) {
                            handler.post(new DataReceivedRunnable(callback, imagePath));
                        } else {
                            callback.onDataReceived(imagePath);
                        }
                    }

                }

                @Override
                public void onError(String errorCode, String errorMessage) throws RemoteException {
                    dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
                    FaceRpcHelper.reportError(handler, callback, errorCode, errorMessage);
                }
            });

            // Recorded as soon as loadImage returns, before the listener fires, so it counts calls
            // issued, not images loaded.
            PerformanceTracker.recordSuccess();
        } catch (RemoteException e) {
            // Only a failure of the call itself lands here; errors the service reports later
            // arrive through onError with the service's own code.
            FaceRpcHelper.reportError(handler, callback, "11", "fetchCurrentUserFace rpc remote err");
            PerformanceTracker.recordFailure();
            Logger4.log("FaceRecord", "rpc", "fetchCurrentUserFace rpc error");
        }
    }
}
