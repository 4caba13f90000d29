/*
 * Implements the face-box entry points. Application setup registers appmonitor measures, a debug
 * command and two binder services. The remaining methods build detectors, open the face pages,
 * forward face-config calls to DidoFaceConfigIService and run recognition. recognizeFace picks a
 * service, arms an optional local timeout and relays each service callback to the listener,
 * recycling the frame afterwards. detectFace chooses between the pose activity, CameraActivity3
 * and a routed page, based on SDK level, request mode and switches. The class holds no fields, so
 * switches and preferences are read again on every call.
 */
package com.alibaba.dingtalk.facebox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.alibaba.dingtalk.facebox.camera.activity.CameraActivity3;
import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.idl.DidoFaceConfigIService;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceRecognizeModel;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.FaceFragmentSetting;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.alibaba.dingtalk.facebox.ui.view.BaseFaceCameraFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.wukong.WKManager;

import unnamed.ActionCommand;
import unnamed.BeautifyLoader;
import unnamed.AlipayFaceDetector;
import unnamed.AlipayFaceDetectorV2;
import unnamed.CallbackProxyFactory;
import unnamed.CommandListener;
import unnamed.AsyncCallback;
import unnamed.FaceBoxService;
import unnamed.BaseFaceDetector;
import unnamed.FaceIpcService;
import unnamed.FacePoseHelper;
import unnamed.FaceRecognizeListener;
import unnamed.FaceRecognizeService;
import unnamed.FaceSwitches;
import unnamed.GetRecognitionCallback;
import unnamed.GetUserFaceCallback;
import unnamed.LabelSummaryExtra3;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PerformanceTracker;
import unnamed.PreferenceStore;
import unnamed.LogUtils;
import unnamed.ProcessUtils;
import unnamed.RecognizeCallback;
import unnamed.RemoveUserFaceCallback;
import unnamed.ServiceBinderProvider;
import unnamed.ServiceLocator;
import unnamed.SetRecognitionCallback;
import unnamed.AppUtils;
import unnamed.UserFaceWrapper;

/**
 * Recognition runs in-process in the main process and over the "facebox" binder elsewhere. Every
 * result reaches the caller's listener through MainHandler's handler.
 */
public class FaceBoxImpl extends FaceBoxInterface {

    /**
     * Registers the three recognition timing measures under DD and FACE, and swallows any failure
     * so setup continues. The debug command listener is added only in the main process of
     * non-release builds.
     */
    @Override
    public void init(Application application) {
        // 注册人脸识别的appmonitor度量项
        try {
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure("RECOG_BF_TIME");
            measureSet.addMeasure("RECOGING_TIME");
            measureSet.addMeasure("RECOG_AF_TIME");
            CallbackProxyFactory.getInstance().register("DD", "FACE", measureSet);
        } catch (Exception e) {
            // do nothing
        }
        if(Doraemon.isMainProcess()){
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                // 调试命令：切换人脸检测调试开关
                WKManager.registerListener(new CommandListener("cmd_face_detect_debug") {
                    @Override
                    public void onCommand(ActionCommand command) {
                        Logger4.log("facebox", "debug", CommonUtils.getAppendString("[FaceBox] receive command event, name=", command.name, "; params=", command.params));
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // any other param, including null, stores false.
                        boolean faceDetectDebug = Boolean.parseBoolean(command.params);
                        PreferenceStore.putBoolean("cmd_face_detect_debug", faceDetectDebug);
                    }
                });
            }
        }
    }

    /**
     * Publishes FaceIpcService under "faceboxrpc" after the base class has run its own creation
     * step.
     */
    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        ServiceBinderProvider.register("faceboxrpc", new FaceIpcService());
    }

    /**
     * Publishes the local recognizer under "facebox", the same name recognizeFace looks up when it
     * runs outside the main process.
     */
    @Override
    public void registerService() {
        ServiceBinderProvider.register("facebox", new FaceRecognizeService());
    }

    /**
     * Chooses between the two Alipay detectors. Outside release builds, a stored debugZimVersion
     * of 0 or 1 overrides the remote switch. Any other value, including the default -1, falls back
     * to the switch, which defaults to false.
     */
    @Override
    public BaseFaceDetector createDetector(final BaseFaceDetector.FaceDetectListener listener) {
        boolean enableZimV2_4 = true;

        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            int debugZimVersion = PreferenceStore.getInt(Doraemon.getContext(), "debugZimVersion", -1);
            if (debugZimVersion == 0 || debugZimVersion == 1) {
                enableZimV2_4 = debugZimVersion == 1;
            } else {
                enableZimV2_4 = FaceSwitches.getSwitch("swork", "face_detector_enable_zim_v2_4", false);
            }
        } else {
            enableZimV2_4 = FaceSwitches.getSwitch("swork", "face_detector_enable_zim_v2_4", false);
        }

        BaseFaceDetector detector = null;
        // Old devices always get V2. For example, debugZimVersion 0 sets the flag to false, but
        // isOldDevice still selects AlipayFaceDetectorV2.
        if (enableZimV2_4 || AppUtils.isOldDevice()) {
            Logger4.log("facebox", "FaceBox", "AlipayFaceDetectorV2");
            detector = new AlipayFaceDetectorV2(listener);
        } else {
            Logger4.log("facebox", "FaceBox", "AlipayFaceDetector");
            detector = new AlipayFaceDetector(listener);
        }
        return detector;
    }

    @Override
    public Fragment createFaceCameraFragment(FaceSettingInfo faceSettingInfo, FaceFragmentSetting faceFragmentSetting) {
        return BaseFaceCameraFragment.newInstance(faceSettingInfo, faceFragmentSetting);
    }

    @Override
    public void openFaceRecord(final Context context, IntentRewriter intentRewriter) {
        // Unless the switch that disables multi-process is on, the record page opens in the
        // caller's current process; with that switch on, it is routed to the main-process
        // category.
        String targetProcess = !FaceSwitches.getSwitch("swork", "face_record_disable_multi_process_2", false) ? ProcessUtils.getProcessName() : "com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS";
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(context).to("https://qr.dingtalk.com/face/face_record.html", null, targetProcess, intentRewriter);
    }

    /**
     * The config calls below fetch DidoFaceConfigIService anew on each call and wrap the caller's
     * AsyncCallback in the matching adapter class before delegating.
     */
    @Override
    public void setRecognitionModel2(String deviceUid, int mode, AsyncCallback<Void> dataCallback) {
        DidoFaceConfigIService service = ServiceLocator.getService(DidoFaceConfigIService.class);
        service.setRecognitionModel(deviceUid, mode, new SetRecognitionCallback(dataCallback));
    }

    @Override
    public void getRecognitionModel2(String deviceUid, AsyncCallback<Integer> dataCallback) {
        DidoFaceConfigIService service = ServiceLocator.getService(DidoFaceConfigIService.class);
        service.getRecognitionModel(deviceUid, new GetRecognitionCallback(dataCallback));
    }

    @Override
    public void removeUserFace2(RegisterUserModel idlModel, AsyncCallback<Void> dataCallback) {
        DidoFaceConfigIService service = ServiceLocator.getService(DidoFaceConfigIService.class);
        service.removeUserFace(idlModel, new RemoveUserFaceCallback(dataCallback));
    }

    /**
     * The handler argument is not used. A null callback makes this a no-op, so the service is
     * never called.
     */
    @Override
    public void getUserFace2(Handler handler, LabelSummaryExtra3 labelModel, AsyncCallback<UserFaceResult> dataCallback) {
        if(dataCallback != null){
            UserFaceWrapper wrapper = new UserFaceWrapper(null, dataCallback);
            DidoFaceConfigIService service = ServiceLocator.getService(DidoFaceConfigIService.class);
            service.getUserFace(labelModel, new GetUserFaceCallback(wrapper));
        }

    }

    /**
     * Returns at once when listener is null, because every outcome is reported only through it.
     */
    @Override
    public void recognizeFace(final FaceRecognizeModel model, final FaceDetecteFrame frame,
                              TransformFrameArgument argument, final RecognizeCallback listener) {
        if (listener == null) {
            return;
        }
        final FaceBoxService service;
        // The main process gets a new FaceRecognizeService for each call. Other processes look up
        // the "facebox" binder, and the AIDL asInterface yields null for a null binder, which the
        // check below reports as a failure.
        if (Doraemon.isMainProcess()) {
            // 主进程直接使用本地实现
            Logger4.log("facebox","rpc", CommonUtils.getAppendString("[", "facebox-recognizeFace", "] create FaceBoxService"));
            service = new FaceRecognizeService();
        } else {
            IBinder binder = ServiceBinderProvider.getService("facebox");
            Logger4.log("facebox","rpc", CommonUtils.getAppendString("[", "facebox-recognizeFace", "] FaceBoxService binderIsNull=", binder == null));
            service = FaceBoxService.Stub.asInterface(binder);
        }

        // On this path no timeout is armed and the frame is not recycled; only the failure with
        // code "11" is posted.
        if (service == null) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecognizeFail("11", "Can't get IFaceBoxService");
                }
            });
            return;
        }

        // 人脸识别超时
        final Runnable runnable;
        // A positive recognizeTimeout is enforced by a delayed task on the main handler. For
        // example, 5000 fires onTimeout after 5000 ms unless a callback cancels it first. The
        // field is then zeroed on the caller's own model object, so the service sees no timeout
        // and a reused model loses its value.
        if (model.recognizeTimeout > 0) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                    if(frame != null){
                        frame.recycle();
                    }
                }
            };
            MainHandler.getHandler().postDelayed(runnable, model.recognizeTimeout);
            // 超时由本地计时处理，不再传给识别服务
            model.recognizeTimeout = 0;
        } else {
            runnable = null;
        }

        try {
            // Each callback first cancels the pending timeout on whatever thread delivers it. It
            // then posts the listener call and the frame recycle together, so the frame is
            // released only after the listener has run.
            service.startRecognize(model, frame, argument, new FaceRecognizeListener.Stub() {
                @Override
                public void onResult(final IpcResult analyzeResult) throws RemoteException {
                    if (runnable != null) {
                        MainHandler.getHandler().removeCallbacks(runnable);
                    }
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A null result, or a value that is not a FaceAnalyzeResult, skips
                            // onResult but still recycles the frame.
                            if (analyzeResult != null && analyzeResult.getValue() instanceof FaceAnalyzeResult) {
                                FaceAnalyzeResult ipcResult = (FaceAnalyzeResult) analyzeResult.getValue();
                                listener.onResult(ipcResult);
                            }
                            if(frame != null){
                                frame.recycle();
                            }
                        }
                    });
                }

                @Override
                public void onImageUploaded(final String imageMediaId) throws RemoteException {
                    if (runnable != null) {
                        MainHandler.getHandler().removeCallbacks(runnable);
                    }
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageUploaded(imageMediaId);
                            if(frame != null){
                                frame.recycle();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String code, final String reason) throws RemoteException {
                    if (runnable != null) {
                        MainHandler.getHandler().removeCallbacks(runnable);
                    }
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Service errors reach the listener as image-upload failures, while
                            // onFailure below maps to recognition failures.
                            listener.onImageUploadFail(code, reason);
                            if(frame != null){
                                frame.recycle();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String code, final String reason) throws RemoteException {
                    if (runnable != null) {
                        MainHandler.getHandler().removeCallbacks(runnable);
                    }
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRecognizeFail(code, reason);
                            if(frame != null){
                                frame.recycle();
                            }
                        }
                    });
                }

                @Override
                public void onComplete() throws RemoteException {
                    if (runnable != null) {
                        MainHandler.getHandler().removeCallbacks(runnable);
                    }
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTimeout();
                            if(frame != null){
                                frame.recycle();
                            }
                        }
                    });
                }
            });
            // Recorded once startRecognize returns without a RemoteException. It marks that the
            // request was handed over, not that recognition succeeded.
            PerformanceTracker.recordSuccess();
        } catch (RemoteException e) {
            LogUtils.logError("Exception recognizeFace:" + e.getMessage(), false);
            PerformanceTracker.recordFailure();
            if (runnable != null) {
                MainHandler.getHandler().removeCallbacks(runnable);
            }
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecognizeFail("11", "Call IFaceBoxService err");
                }
            });
        }
    }

    @Override
    public void startFaceDetect(final Activity activity, final DetectObject detectObject) {
        FacePoseHelper.startFacePoseActivity(activity, detectObject);
    }

    /**
     * A null detectObject is ignored. Otherwise one of three routes opens: the pose activity,
     * CameraActivity3, or the routed detect page in the main process.
     */
    @Override
    public void detectFace(final Context context, final DetectObject detectObject) {
        if (detectObject == null) {
            return;
        }
        Logger4.log("facebox","FaceBox", CommonUtils.getAppendString("[FaceBox] start detectFace, needPose=", detectObject.needPose, "; disableServer", detectObject.disablePoseFromServer,
                "; mode=", detectObject.mode));
        // 姿态检测需要 Android 4.3 及以上
        if (!detectObject.disablePoseFromServer && (Build.VERSION.SDK_INT > 17 && detectObject != null && detectObject.mode == 1 ? FacePoseHelper.shouldShowFacePose(detectObject.needPose) : false)) {
            FacePoseHelper.startFacePoseActivity(context, detectObject);
        }else {
            // CameraActivity3 is used when the new camera is on, the GL view is off, or the
            // beautify library fails to load. When none of these hold, control falls through to
            // the routed page.
            if (FaceSwitches.isNewCameraEnabled() || !FaceSwitches.isGlViewEnabled() || !BeautifyLoader.loadLibrary()) {
                try {
                    Intent intent = new Intent(context, CameraActivity3.class);
                    intent.putExtra("detectObject", detectObject);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // If the start throws, the error is logged and the routed page below opens
                    // instead.
                    Logger4.log("facebox", "FaceBox", CommonUtils.getAppendString("[FaceBox] start CameraActivity3 err : ", CommonUtils.getStackMsg(e)));
                }
            }
            // 未启动相机页面时改走路由页面
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The navigation runs from the main handler and targets the main process. The
                    // rewriter attaches detectObject under the same "detectObject" key that
                    // CameraActivity3 receives.
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(context).to("https://qr.dingtalk.com/face/face_detect.html", null, "com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS", new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("detectObject", detectObject);
                            return intent;
                        }
                    });
                }
            });
        }
    }

    /**
     * Delegates the whole decision to FacePoseHelper. detectFace applies the same check plus its
     * own mode, SDK and server conditions.
     */
    @Override
    public boolean isFacePoseEnabled(boolean needFacePose) {
        return FacePoseHelper.shouldShowFacePose(needFacePose);
    }

}
