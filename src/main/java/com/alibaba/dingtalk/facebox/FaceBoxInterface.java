/*
 * Defines the face-box contract: detector and camera fragment creation, the face-record and
 * face-detect pages, face-config calls with async callbacks, and recognition. getInstance resolves
 * the registered implementation through ServiceLocator's default instance. Several methods have
 * no-op or fallback defaults, so an implementation has to supply only the abstract ones.
 */
package com.alibaba.dingtalk.facebox;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.idl.model.FaceRecognizeModel;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.FaceFragmentSetting;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.alibaba.doraemon.navigator.IntentRewriter;

import unnamed.BaseInterface;
import unnamed.AsyncCallback;
import unnamed.BaseFaceDetector;
import unnamed.LabelSummaryExtra3;
import unnamed.RecognizeCallback;
import unnamed.ServiceLocator;

/**
 * FaceBox 接口
 */
public abstract class FaceBoxInterface extends BaseInterface {

    /**
     * Looks up the implementation on each call instead of caching it.
     */
    public static FaceBoxInterface getInstance() {
        return ServiceLocator.getDefault().getService(FaceBoxInterface.class);
    }

    /**
     * The default does nothing; an implementation overrides it to publish its binder service.
     */
    public void registerService() {
    }

    /**
     * The default returns null, so callers get no fragment unless an implementation overrides
     * this.
     */
    public Fragment createFaceCameraFragment(FaceSettingInfo faceSettingInfo, FaceFragmentSetting faceFragmentSetting) {
        return null;
    }

    /**
     * 初始化FaceDetector对象
     */
    public abstract BaseFaceDetector createDetector(final BaseFaceDetector.FaceDetectListener listener);

    /**
     * 打开认证设置页面
     */
    public abstract void openFaceRecord(final Context context, IntentRewriter rewriter);

    /**
     * 设置人脸识别模型
     */
    public abstract void setRecognitionModel2(String conversationId, int model, AsyncCallback<Void> callback);

    /**
     * 获取人脸识别模型
     */
    public abstract void getRecognitionModel2(String conversationId, AsyncCallback<Integer> callback);

    /**
     * 移除人脸数据
     */
    public abstract void removeUserFace2(RegisterUserModel idlModel, AsyncCallback<Void> callback);

    /**
     * 获取人脸数据
     */
    public void getUserFace2(Handler handler, LabelSummaryExtra3 labelModel, AsyncCallback<UserFaceResult> callback){}

    /**
     * 人脸识别
     */
    public abstract void recognizeFace(FaceRecognizeModel model, FaceDetecteFrame frame,
                                       TransformFrameArgument argument, RecognizeCallback listener);

    /**
     * 人脸检测并返回结果
     */
    public abstract void detectFace(Context context, DetectObject detectObject);

    /**
     * 启动人脸姿态检测
     */
    public void startFaceDetect(final Activity activity, final DetectObject detectObject){}

    /**
     * 判断是否支持人脸姿态检测
     */
    public boolean isFacePoseEnabled(boolean needFacePose){
        // The default reports pose detection as unsupported for any needFacePose value.
        return false;
    }
}
