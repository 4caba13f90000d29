package com.alibaba.android.dingtalkbase.bizframework.ipc;

import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;
import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;
import com.alibaba.dingtalk.facebox.idl.model.RegisterResultModel;
import com.alibaba.dingtalk.facebox.model.IpcUploadResponse;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;

public class IpcResult {

    public String getValue() {
        return null;
    }

    public IpcResult() {
    }

    public IpcResult(FaceAnalyzeResult faceAnalyzeResult, Class<FaceAnalyzeResult> type) {
    }


    public IpcResult(FaceValidResult faceValidResult, Class<FaceValidResult> type) {
    }


    public IpcResult(IpcUploadResponse ipcUploadResponse, Class<IpcUploadResponse> type) {
    }


    public IpcResult(RegisterResultModel registerResultModel, Class<RegisterResultModel> type) {
    }


    public IpcResult(String key, Class<String> type) {
    }


    public IpcResult(UserFaceResult userFaceResult, Class<UserFaceResult> type) {
    }


    public IpcResult(boolean flag, Class<Boolean> type) {
    }
}
