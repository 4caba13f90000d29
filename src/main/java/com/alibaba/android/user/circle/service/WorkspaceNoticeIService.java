package com.alibaba.android.user.circle.service;

import unnamed.CallbackAdapter;
import unnamed.NoticePointRequest;
import unnamed.ProjectNoticeCount;
import unnamed.SpaceNoticeRequest;
import unnamed.SpaceNoticeResult;

/** Calls of the back end's project-team notice service; the RPC layer implements it. */
public interface WorkspaceNoticeIService {

    /** One project's notice and feed badges. */
    void getNoticePoint(NoticePointRequest request, CallbackAdapter<ProjectNoticeCount, ?> callback);

    /** The badge of the project teams' space. */
    void getSpaceNotice(SpaceNoticeRequest request, CallbackAdapter<SpaceNoticeResult, ?> callback);
}
