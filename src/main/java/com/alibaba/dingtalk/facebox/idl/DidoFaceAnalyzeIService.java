package com.alibaba.dingtalk.facebox.idl;

import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import unnamed.ApiCallback2;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface DidoFaceAnalyzeIService {

    void recognizeFace(FaceAnalyzeModel faceAnalyzeModel, ApiCallback2<?> callback);
}
