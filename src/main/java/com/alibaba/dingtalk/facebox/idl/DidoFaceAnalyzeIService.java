package com.alibaba.dingtalk.facebox.idl;

import unnamed.LabelSummaryExtra2;

import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import unnamed.ApiCallback2;
import unnamed.FaceSwitchResult;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface DidoFaceAnalyzeIService {

    void recognizeFace(FaceAnalyzeModel faceAnalyzeModel, ApiCallback2<?> callback);

    void checkFaceMeta(LabelSummaryExtra2 labelSummaryExtra2, ApiCallback2<FaceSwitchResult> callback);
}
