/*
 * Lets another process request face work: look up, register, update, remove or check a user's
 * face, analyze a face, upload an image, or load an image through a local file cache. Each call
 * takes a remote ApiEventListener and starts an asynchronous job. When the job ends, the result
 * goes back through onResult, wrapped in an IpcResult tagged with its class, or through onError
 * with a string code and reason. Most face operations go to a DidoFaceConfigIService fetched from
 * ServiceLocator on every call, with a shared-shape AsyncCallback wrapped in an operation-specific
 * adapter. analyzeFace goes to FaceRecognitionApi, uploadImage to MediaUploader, and handleIntent
 * rebroadcasts inside this process. The only field is the constant log tag, so calls share no
 * mutable state and need no call order.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.dingtalk.facebox.idl.DidoFaceConfigIService;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceValidModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;
import com.alibaba.dingtalk.facebox.idl.model.RegisterResultModel;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import com.alibaba.dingtalk.facebox.model.IpcUploadParams;
import com.alibaba.dingtalk.facebox.model.IpcUploadResponse;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.upload.UploadParams;
import com.laiwang.protocol.util.IOUtils;
import com.pnf.dex2jar8;

import java.io.File;
import java.util.Map;

/**
 * Binder-side implementation of FaceBoxRpcService, so each method runs on behalf of a remote
 * caller. A RemoteException thrown while calling back into the listener is caught and logged in
 * each callback here instead of being propagated to the worker that delivered the result.
 */
public class FaceIpcService extends FaceBoxRpcService.Stub {
    /**
     * Simple class name used as the tag for every TraceLog entry and the debug logcat line written
     * here.
     */
    private static final String logTag = FaceIpcService.class.getSimpleName();

    /**
     * Gets a local file path for an image URL and reports it as a String IpcResult. It returns the
     * cached file when one exists and otherwise downloads the image and writes it to the cache
     * first. Error codes are "-4" for an empty url, "0" when no cache file can be made, "-1" for a
     * failed fetch, "-2" for a failed save and "-3" when the saved file is missing afterwards.
     */
    @Override
    public final void loadImage(String url, String cacheKey, final ApiEventListener apiEventListener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // With no listener there is nobody to report to, so the whole call is skipped, including
        // the download.
        if (apiEventListener != null) {
            // An empty or null url fails at once with "-4" before any cache lookup, so a cached
            // file for the same key is not returned in that case.
            if (TextUtils.isEmpty(url)) {
                try {
                    apiEventListener.onError("-4", "url empty");
                } catch (RemoteException e) {
                    TraceLog.log("FaceRecord", logTag, CommonUtils.getAppendString("getCurrentUserFace fail callback error,", CommonUtils.getStackMsg(e)));
                }
            } else {
                // The cache location is derived from cacheKey alone; the url is not passed in. Two
                // different URLs with the same key share one file, and the first one stored is
                // returned for both.
                final File cacheFile = ImageFileUtils.getCacheFile(Doraemon.getContext(), cacheKey);
                // A null cache file means no location could be produced, reported as code "0". The
                // request is never started.
                if (cacheFile == null) {
                    try {
                        apiEventListener.onError("0", "cacheImageFile fail");
                    } catch (RemoteException e) {
                        TraceLog.log("FaceRecord", logTag, CommonUtils.getAppendString("getCurrentUserFace fail callback error,", CommonUtils.getStackMsg(e)));
                    }
                } else if (cacheFile.exists()) {
                    // Already cached: hand back the local path directly
                    try {
                        apiEventListener.onResult(new IpcResult(cacheFile.getAbsolutePath(), String.class));
                    } catch (RemoteException e) {
                        TraceLog.log("FaceRecord", logTag, CommonUtils.getAppendString("getCurrentUserFace fail callback error,", CommonUtils.getStackMsg(e)));
                    }
                } else {
                    // Download the image, store it in the cache file, then return its path
                    Request request = (Request) Doraemon.getArtifact("REQUEST");
                    // The receiver captures cacheFile and the listener as finals, so the
                    // completion handler writes to the same file the lookup produced and reports
                    // to the original caller. Progress and start events are ignored.
                    request.setCacheable(true).setPerfTag(logTag).setRequestUrl(url).setResponseReceiver(new ResponseReceiver() {
                        @Override
                        public final void onProgressChange(Request request, long loaded, long total) {
                        }

                        @Override
                        public final void onRequestStarted(Request request) {
                        }

                        // Runs once the request ends and settles the outcome: fetch error, save
                        // error, missing file, or the saved path.
                        @Override
                        public final void onRequestFinsh(Request request, Response response) {
                            dex2jar8.b(dex2jar8.a() ? 1 : 0);
                            // A null response counts as failure as well as a non-success one, and
                            // both report "-1".
                            if (response == null || !response.isSuccess()) {
                                String logCategory = "facebox";
                                String tag = FaceIpcService.logTag;
                                StringBuilder sb = new StringBuilder("Fetch image err ");
                                // When response is null the appended String is null, so the logged
                                // text reads "Fetch image err null".
                                sb.append(response == null ? null : response.getErrorDescription());
                                TraceLog.log(logCategory, tag, sb.toString());
                                try {
                                    apiEventListener.onError("-1", "Fetch file err");
                                } catch (RemoteException e) {
                                    TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("getCurrentUserFace fail callback error,", CommonUtils.getStackMsg(e)));
                                }
                            } else {
                                try {
                                    // The whole response body is read into memory before anything
                                    // is written, so the cache file is only touched once the body
                                    // has been fully read.
                                    byte[] byteArray = IOUtils.toByteArray(response.getResponseBody());
                                    // The bytes go in as a single-element array of byte arrays,
                                    // which is the shape the writer takes.
                                    ImageFileUtils.writeBytesToFile(cacheFile, new byte[][]{byteArray});
                                } catch (Throwable saveError) {
                                    TraceLog.log("facebox", FaceIpcService.logTag, "Save file err " + CommonUtils.getStackMsg(saveError));
                                    try {
                                        apiEventListener.onError("-2", "Save file err");
                                        return;
                                    } catch (RemoteException callbackError) {
                                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("getCurrentUserFace fail callback error,", CommonUtils.getStackMsg(callbackError)));
                                        return;
                                    }
                                }
                                // Existence is checked again after the write, so a write that
                                // returned normally but left no file is reported as "-3" instead
                                // of handing back a path that does not exist.
                                if (cacheFile.exists()) {
                                    IpcResult ipcResult = new IpcResult(cacheFile.getAbsolutePath(), String.class);
                                    try {
                                        apiEventListener.onResult(ipcResult);
                                    } catch (RemoteException e) {
                                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("getCurrentUserFace fail callback error,", CommonUtils.getStackMsg(e)));
                                    }
                                } else {
                                    try {
                                        apiEventListener.onError("-3", "Save file not exists");
                                    } catch (RemoteException e) {
                                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("getCurrentUserFace fail callback error,", CommonUtils.getStackMsg(e)));
                                    }
                                }
                            }
                        }
                    });
                    // Query parameters parsed from the url are also set as request parameters. A
                    // null or empty map leaves the request parameters untouched.
                    Map<String, String> paramMap = UrlUtil.getParamMap(url);
                    if (paramMap != null && !paramMap.isEmpty()) {
                        request.setRequestParams(paramMap);
                    }
                    // Started only after the receiver and parameters are set, so the completion
                    // reaches the handler above and carries the parameters.
                    request.start();
                }
            }
        }
    }

    /**
     * Fetches the face record for corpId and userId and reports it as a UserFaceResult. Only the
     * listener is null-checked; both ids are passed through unchanged, null or not.
     */
    @Override
    public final void fetchUser(String corpId, String userId, final ApiEventListener apiEventListener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (apiEventListener != null) {
            // Progress events are dropped. Only the final data or the exception is forwarded to
            // the remote listener.
            AsyncCallback dataCallback = new AsyncCallback() {
                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    // The payload is cast without a check. A null payload is wrapped as a null
                    // result, while an object of another type would throw ClassCastException in
                    // this callback.
                    UserFaceResult result = (UserFaceResult) obj;
                    IpcResult ipcResult = new IpcResult(result, UserFaceResult.class);
                    try {
                        apiEventListener.onResult(ipcResult);
                        // The tracker records whether the listener call went through: success
                        // after onResult returns, failure when it throws RemoteException.
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("getCurrentUserFace success callback error,", CommonUtils.getStackMsg(e)));
                    }
                }

                // The service's code and reason are forwarded to the listener unchanged.
                @Override
                public final void onException(String code, String reason) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    try {
                        apiEventListener.onError(code, reason);
                        // This follows the listener call, so success is recorded whenever onError
                        // was delivered, whatever error it carried.
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("getCurrentUserFace exception callback error,", CommonUtils.getStackMsg(e)));
                    }
                }
            };
            // The service is looked up anew on each call, and CurrentUserFaceCallback adapts its
            // reply into the AsyncCallback above.
            ServiceLocator.get(DidoFaceConfigIService.class).getCurrentUserFace(corpId, userId, new CurrentUserFaceCallback(dataCallback));
        }
    }

    /**
     * Analyzes a face and reports a FaceAnalyzeResult. Only the listener is checked for null;
     * faceAnalyzeModel goes to FaceRecognitionApi as given.
     */
    @Override
    public final void analyzeFace(FaceAnalyzeModel faceAnalyzeModel, final ApiEventListener apiEventListener) throws RemoteException {
        if (apiEventListener != null) {
            // Unlike the other face operations, this goes through the static FaceRecognitionApi
            // rather than a service from ServiceLocator. The callback is passed inline.
            FaceRecognitionApi.analyzeFace(faceAnalyzeModel, new AsyncCallback() {
                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    FaceAnalyzeResult result = (FaceAnalyzeResult) obj;
                    IpcResult ipcResult = new IpcResult(result, FaceAnalyzeResult.class);
                    try {
                        apiEventListener.onResult(ipcResult);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("recognizeFace success callback error,", CommonUtils.getStackMsg(e)));
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    try {
                        apiEventListener.onError(code, reason);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("recognizeFace exception callback error,", CommonUtils.getStackMsg(e)));
                    }
                }
            });
        }
    }

    /**
     * Requires both the model and the listener, otherwise nothing happens. The model is passed to
     * hasUserFace, and the reply is reported as a Boolean result.
     */
    @Override
    public final void registerUser(RegisterUserModel registerUserModel, final ApiEventListener apiEventListener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (registerUserModel != null && apiEventListener != null) {
            AsyncCallback dataCallback = new AsyncCallback() {
                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    // The payload is cast to Boolean, so a null payload reaches the listener as an
                    // IpcResult holding null, not false.
                    Boolean hasFace = (Boolean) obj;
                    IpcResult ipcResult = new IpcResult(hasFace, Boolean.class);
                    try {
                        apiEventListener.onResult(ipcResult);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("hasUserFace success callback error,", CommonUtils.getStackMsg(e)));
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    try {
                        apiEventListener.onError(code, reason);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("hasUserFace exception callback error,", CommonUtils.getStackMsg(e)));
                    }
                }
            };
            // HasUserFaceCallback adapts the service reply into the callback above; the same
            // pattern is used by each service-backed method.
            ServiceLocator.get(DidoFaceConfigIService.class).hasUserFace(registerUserModel, new HasUserFaceCallback(dataCallback));
        }
    }

    /**
     * Requires both the model and the listener. The model is sent to registerUserFace, and the
     * RegisterResultModel it returns is reported back.
     */
    @Override
    public final void updateUser(RegisterUserModel registerUserModel, final ApiEventListener apiEventListener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (registerUserModel != null && apiEventListener != null) {
            AsyncCallback dataCallback = new AsyncCallback() {
                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    RegisterResultModel resultModel = (RegisterResultModel) obj;
                    IpcResult ipcResult = new IpcResult(resultModel, RegisterResultModel.class);
                    try {
                        apiEventListener.onResult(ipcResult);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("registerUserFace success callback error,", CommonUtils.getStackMsg(e)));
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    try {
                        apiEventListener.onError(code, reason);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("registerUserFace exception callback error,", CommonUtils.getStackMsg(e)));
                    }
                }
            };
            // registerUserFace is given the same RegisterUserModel the caller passed; no fields
            // are changed here.
            ServiceLocator.get(DidoFaceConfigIService.class).registerUserFace(registerUserModel, new RegisterUserFaceCallback(dataCallback));
        }
    }

    /**
     * Requires both the model and the listener. The model is passed to validUserFace, and the
     * reply is reported as a FaceValidResult.
     */
    @Override
    public final void removeUser(RegisterUserModel registerUserModel, final ApiEventListener apiEventListener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (registerUserModel != null && apiEventListener != null) {
            AsyncCallback dataCallback = new AsyncCallback() {
                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    FaceValidResult result = (FaceValidResult) obj;
                    IpcResult ipcResult = new IpcResult(result, FaceValidResult.class);
                    try {
                        apiEventListener.onResult(ipcResult);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("validUserFace success callback error,", CommonUtils.getStackMsg(e)));
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    try {
                        apiEventListener.onError(code, reason);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("validUserFace exception callback error,", CommonUtils.getStackMsg(e)));
                    }
                }
            };
            // ValidUserFaceCallback carries the reply back into the callback above.
            ServiceLocator.get(DidoFaceConfigIService.class).validUserFace(registerUserModel, new ValidUserFaceCallback(dataCallback));
        }
    }

    /**
     * Requires both the FaceValidModel and the listener. The model goes to validUserFaceV2, and
     * the reply is reported as a FaceValidResult, the same result type as removeUser.
     */
    @Override
    public final void validateFace(FaceValidModel faceValidModel, final ApiEventListener apiEventListener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (faceValidModel != null && apiEventListener != null) {
            AsyncCallback dataCallback = new AsyncCallback() {
                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    FaceValidResult result = (FaceValidResult) obj;
                    IpcResult ipcResult = new IpcResult(result, FaceValidResult.class);
                    try {
                        apiEventListener.onResult(ipcResult);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("validUserFaceV2 success callback error,", CommonUtils.getStackMsg(e)));
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    try {
                        apiEventListener.onError(code, reason);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("validUserFaceV2 exception callback error,", CommonUtils.getStackMsg(e)));
                    }
                }
            };
            // Dispatches to the V2 validation call with its own adapter, ValidUserFaceV2Callback.
            ServiceLocator.get(DidoFaceConfigIService.class).validUserFaceV2(faceValidModel, new ValidUserFaceV2Callback(dataCallback));
        }
    }

    /**
     * Uploads a local file through MediaUploader and reports the resulting media ids as an
     * IpcUploadResponse. A null params object or listener skips the upload entirely.
     */
    @Override
    public final void uploadImage(IpcUploadParams ipcUploadParams, final ApiEventListener apiEventListener) throws RemoteException {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (ipcUploadParams != null && apiEventListener != null) {
            // Taken before the upload starts so the success log can report elapsed milliseconds.
            final long startTime = System.currentTimeMillis();
            // Builds uploader parameters from the IPC ones. The auth flag and auth type are set
            // through setters, and filePath, expiredTime and bizType are copied across unchanged.
            UploadParams uploadParams = new UploadParams();
            uploadParams.b(ipcUploadParams.isAuth);
            uploadParams.a(ipcUploadParams.authType());
            uploadParams.a = ipcUploadParams.filePath;
            uploadParams.f = ipcUploadParams.expiredTime;
            uploadParams.g = ipcUploadParams.bizType;
            MediaUploader.getInstance().upload(uploadParams, new MediaCallback() {
                @Override
                public final void onProgress(long current, long total, int percent) {
                }

                @Override
                public final void onSuccess(Object obj) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    final UploadResponse uploadResponse = (UploadResponse) obj;
                    // Elapsed time is now minus startTime; for example, a start at 1000 and a
                    // success at 1850 log "use time : 850".
                    long currentTimeMillis = System.currentTimeMillis();
                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                        String tag = FaceIpcService.logTag;
                        StringBuilder sb = new StringBuilder("oss upload use time:");
                        sb.append(currentTimeMillis - startTime);
                    }
                    TraceLog.log("facebox", FaceIpcService.logTag, AppStringUtils.join("[Face] upload face success", ", use time : ", String.valueOf(currentTimeMillis - startTime)));
                    // Only mediaId and authMediaId are copied into the IPC response. When the
                    // upload hands back a null response, no callback reaches the listener at all,
                    // neither result nor error.
                    if (uploadResponse != null) {
                        final IpcUploadResponse ipcUploadResponse = new IpcUploadResponse();
                        ipcUploadResponse.mediaId = uploadResponse.mediaId;
                        ipcUploadResponse.authMediaId = uploadResponse.authMediaId;
                        IpcResult ipcResult = new IpcResult(ipcUploadResponse, IpcUploadResponse.class);
                        try {
                            apiEventListener.onResult(ipcResult);
                            PerformanceTracker.recordSuccess();
                        } catch (RemoteException e) {
                            PerformanceTracker.recordFailure();
                            TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("uploadImage success callback error,", CommonUtils.getStackMsg(e)));
                        }
                    }
                }

                // Logs the failure, then forwards it with the numeric code turned into the string
                // the listener expects; code 7 becomes "7".
                @Override
                public final void onException(int code, String reason) {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    TraceLog.log("facebox", FaceIpcService.logTag, AppStringUtils.join("[Face] upload fail: code=", String.valueOf(code), " msg=", reason));
                    // In debug mode the same failure text also goes to logcat at error level, in
                    // addition to the trace log.
                    if (Doraemon.getDebugMode()) {
                        String tag = FaceIpcService.logTag;
                        StringBuilder sb = new StringBuilder("upload fail: code=");
                        sb.append(code);
                        sb.append(" msg=");
                        sb.append(reason);
                        Log.e(tag, sb.toString());
                    }
                    try {
                        // Delivery is tracked the same way as for results: success once onError
                        // returns, failure on RemoteException.
                        apiEventListener.onError(String.valueOf(code), reason);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                        TraceLog.log("FaceRecord", FaceIpcService.logTag, CommonUtils.getAppendString("uploadImage exception callback error,", CommonUtils.getStackMsg(e)));
                    }
                }
            }, null);
        }
    }

    /**
     * Rebroadcasts the caller's intent unchanged through LocalBroadcastManager, so only receivers
     * registered with it in this process see it. A null intent is ignored.
     */
    @Override
    public final void handleIntent(Intent intent) throws RemoteException {
        if (intent != null) {
            LocalBroadcastManager.getInstance(Doraemon.getContext()).sendBroadcast(intent);
        }
    }
}
