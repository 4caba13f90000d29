/*
 * Makes the face-box calls that register a user face and fetch the current user's face settings,
 * and sends each result and error to an AsyncCallback. Each call gets a service from
 * FaceBoxRpcServiceFactory and passes an anonymous listener that keeps only a value of the
 * expected type. A missing service or a RemoteException is reported as error code "11".
 * reportError and RpcCallback follow the same delivery rule as the other listeners: post to the
 * handler when there is one, call directly otherwise, and do nothing without a callback.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.dingtalk.facebox.idl.model.RegisterResultModel;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.alibaba.doraemon.Doraemon;
import com.pnf.dex2jar8;

public final class FaceRpcHelper {
    private FaceRpcHelper() {

    }

    /**
     * 处理 DingTalkFaceBox rpcService 接口异常
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    public static void reportError(Handler handle, final AsyncCallback callback, final String errorCode, final String errorMessage) {
        if (callback != null) {
            if (handle != null) {
                // Posting moves the error onto the handler's thread, so it arrives after the
                // current call returns instead of inside it.
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
                        callback.onException(errorCode, errorMessage);
                    }
                });
            } else {
                callback.onException(errorCode, errorMessage);
            }
        }
    }

    /**
     * 注册人脸信息
     */
    public static void registerUserFace(final Handler handler, final RegisterUserModel model, final AsyncCallback<RegisterResultModel> callback) {
        // Returns silently on a null model or callback, so neither the service nor the callback is
        // touched.
        if (model == null || callback == null) {
            return;
        }
        FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("registerUserFace");
        if (rpcService == null) {
            // In debug mode a missing service crashes; otherwise it reports error "11" to the
            // callback and logs.
            if (Doraemon.getDebugMode()) {
                throw new NullPointerException("registerUserFace, IFaceBoxRpcService is null");
            } else {
                reportError(handler, callback, "11", "IFaceBoxRpcService is null");
                Logger4.log("FaceRecord", "rpc", "registerUserFace, IFaceBoxRpcService is null");
            }
            return;
        }

        try {
            rpcService.updateUser(model, new ApiEventListener.Stub() {
                @Override
                public void onProgress(IpcResult ipcResult, int progress) throws RemoteException {

                }

                @Override
                public void onResult(IpcResult ipcResult) throws RemoteException {
                    dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
                    RegisterResultModel registerResultModel = null;
                    // A result of any other type, or none, reaches the callback as null rather
                    // than as an error.
                    if (ipcResult != null && ipcResult.getValue() instanceof RegisterResultModel) {
                        registerResultModel = (RegisterResultModel) ipcResult.getValue();
                    }
                    if (callback != null) {
                        if (handler != null) {
                            handler.post(new DataReceivedRunnable(callback, registerResultModel));
                        } else {
                            callback.onDataReceived(registerResultModel);
                        }
                    }
                }

                @Override
                public void onError(final String errorCode, final String errorMessage) throws RemoteException {
                    dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
                    reportError(handler, callback, errorCode, errorMessage);
                }
            });
            // Counted once updateUser returns, before the result arrives, so it measures calls
            // issued rather than registrations completed.
            PerformanceTracker.recordSuccess();
        } catch (RemoteException e) {
            // Only a failure of the call itself gets here; errors the service reports later arrive
            // through onError with its own code.
            PerformanceTracker.recordFailure();
            reportError(handler, callback, "11", "registerUserFace rpc error");
            Logger4.log("FaceRecord", "rpc", "registerUserFace rpc error");
        }
    }

    /**
     * 获取设置人脸信息
     *
     * @param corpId   企业id
     * @param userId   userId
     */
    public static void getCurrentUserFace(final Handler handler, final String corpId, final String userId, final AsyncCallback<UserFaceResult> callback) {
        // Only the callback is required; corpId and userId are passed to fetchUser as given, null
        // or not.
        if (callback == null) {
            return;
        }
        FaceBoxRpcService rpcService = FaceBoxRpcServiceFactory.getRpcService("getCurrentUserFace");
        if (rpcService == null) {
            if (Doraemon.getDebugMode()) {
                throw new NullPointerException("getCurrentUserFace, IFaceBoxRpcService is null");
            } else {
                reportError(handler, callback, "11", "IFaceBoxRpcService is null");
                Logger4.log("FaceRecord", "rpc", "getCurrentUserFace, IFaceBoxRpcService is null");
            }
            return;
        }

        try {
            rpcService.fetchUser(corpId, userId, new ApiEventListener.Stub() {
                @Override
                public void onProgress(IpcResult ipcResult, int progress) throws RemoteException {

                }

                @Override
                public void onResult(IpcResult ipcResult) throws RemoteException {
                    dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
                    UserFaceResult userFaceResult = null;
                    // Same rule as registration: anything but a UserFaceResult becomes null data.
                    if (ipcResult != null && ipcResult.getValue() instanceof UserFaceResult) {
                        userFaceResult = (UserFaceResult) ipcResult.getValue();
                    }
                    if (callback != null) {
                        if (handler != null) {
                            handler.post(new DataReceivedRunnable(callback, userFaceResult));
                        } else {
                            callback.onDataReceived(userFaceResult);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) throws RemoteException {
                    dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
                    reportError(handler, callback, errorCode, errorMessage);
                }
            });
            // As with registration, success here means fetchUser returned, not that the user's
            // face was found.
            PerformanceTracker.recordSuccess();
        } catch (RemoteException e) {
            PerformanceTracker.recordFailure();
            reportError(handler, callback, "11", "getCurrentUserFace rpc error");
            Logger4.log("FaceRecord", "rpc", "getCurrentUserFace rpc error");
        }
    }

    /**
     * Hands a face-box call's result value (null when there is none) or its error to the callback,
     * through the handler when one is given.
     */
    public static final class RpcCallback extends ApiEventListener.Stub {
        private final Handler handler;
        private final AsyncCallback callback;

        public RpcCallback(Handler handler, AsyncCallback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void onProgress(IpcResult ipcResult, int progress) {
        }

        @Override
        public void onResult(IpcResult ipcResult) {
            // Unlike the typed listeners, the value is passed on unchecked, so the receiver must
            // cast it; a null result becomes null data.
            Object value = ipcResult != null ? ipcResult.getValue() : null;
            if (callback == null) {
                return;
            }
            if (handler != null) {
                handler.post(new DataReceivedRunnable(callback, value));
            } else {
                callback.onDataReceived(value);
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            reportError(handler, callback, errorCode, errorMessage);
        }
    }
}
