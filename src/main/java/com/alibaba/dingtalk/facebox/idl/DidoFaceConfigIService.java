/*
 * Declares the back end's face-setting calls: checking, registering, validating, fetching and
 * removing a user's face, reading the current user's face, and setting or reading a device's
 * recognition mode. None of them returns a value; each reports through the callback type passed
 * with it.
 */
package com.alibaba.dingtalk.facebox.idl;

import com.alibaba.dingtalk.facebox.idl.model.FaceValidModel;
import unnamed.RegisterUserFaceCallback;
import unnamed.ValidUserFaceCallback;
import unnamed.ValidUserFaceV2Callback;

import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import unnamed.CurrentUserFaceCallback;
import unnamed.GetRecognitionCallback;
import unnamed.GetUserFaceCallback;
import unnamed.LabelSummaryExtra3;
import unnamed.RemoveUserFaceCallback;
import unnamed.SetRecognitionCallback;
import unnamed.HasUserFaceCallback;
import unnamed.LabelSummaryExtra;
import unnamed.LoadListener;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface DidoFaceConfigIService {

    void hasUserFace(RegisterUserModel registerUserModel, HasUserFaceCallback callback);

    void registerUserFace(RegisterUserModel registerUserModel, RegisterUserFaceCallback callback);

    void validUserFace(RegisterUserModel registerUserModel, ValidUserFaceCallback callback);

    /**
     * This call takes a FaceValidModel, which carries uploaded media ids and a detect config,
     * while validUserFace takes a RegisterUserModel.
     */
    void validUserFaceV2(FaceValidModel faceValidModel, ValidUserFaceV2Callback callback);

    void getCurrentUserFace(String corpId, String userId, CurrentUserFaceCallback callback);
    /**
     * mode is passed on as a plain int for the device named by deviceUid.
     */
    void setRecognitionModel(String deviceUid, int mode, SetRecognitionCallback callback);
    void getRecognitionModel(String deviceUid, GetRecognitionCallback callback);
    void removeUserFace(RegisterUserModel registerUserModel, RemoveUserFaceCallback callback);
    void getUserFace(LabelSummaryExtra3 labelModel, GetUserFaceCallback callback);

    /** The face recorder's detector thresholds (label: corp id, summary: user id), as config JSON. */
    void getFaceDetectConfig(LabelSummaryExtra labelSummary, LoadListener callback);
}
