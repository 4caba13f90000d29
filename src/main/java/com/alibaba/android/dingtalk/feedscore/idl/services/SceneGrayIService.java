package com.alibaba.android.dingtalk.feedscore.idl.services;

import java.util.List;

import unnamed.CallbackAdapter;

/** Calls of the back end's gray-release service. */
public interface SceneGrayIService {

    /** The organisations of the user in which the scene is open. */
    void grayAllEmpOrgs(CallbackAdapter<List<Long>, ?> callback);
}
