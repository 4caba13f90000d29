/*
 * Chooses how face-box calls are made. In the main process, each call builds a new local
 * FaceIpcService; in other processes, the service is reached through the binder registered as
 * "faceboxrpc". The tag only labels the log line. A null binder gives a null service, which
 * callers must handle.
 */
package unnamed;

import android.os.IBinder;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

public final class FaceBoxRpcServiceFactory {

    /**
     * 本地ipc，或rpc调用
     */
    public static FaceBoxRpcService getRpcService(String tag) {
        FaceBoxRpcService faceBoxRpcService = null;
        boolean mainProcess = Doraemon.isMainProcess();
        if (mainProcess) {
            Logger4.log("facebox", "rpc", CommonUtils.getAppendString("[", tag, "] create FaceBoxRpcService"));
            faceBoxRpcService = new FaceIpcService();

        } else {
            IBinder assetapplashrpc = ServiceBinderProvider.getBinder("faceboxrpc");
            Logger4.log("facebox", "rpc", CommonUtils.getAppendString("[", tag, "] FaceBoxRpcService binderIsNull=", assetapplashrpc == null));
            faceBoxRpcService = FaceBoxRpcService.Stub.asInterface(assetapplashrpc);
        }
        return faceBoxRpcService;
    }
}
