package com.alibaba.dingtalk.facebox.idl;

import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import unnamed.HasUserFaceCallback;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface DidoFaceConfigIService {

    void hasUserFace(RegisterUserModel registerUserModel, HasUserFaceCallback callback);
}
