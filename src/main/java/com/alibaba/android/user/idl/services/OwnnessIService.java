package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefResObject;

import unnamed.ApiCallback2;
import unnamed.AutoReplyResult;
import unnamed.ReplyTextItem;

/** Calls of the back end's working status (ownness) service; answered through the callback. */
public interface OwnnessIService {

    void getOwnnessBrief(ApiCallback2<OwnnessBriefResObject> callback);

    void setCurrentOwnness(String uniqueKey, ApiCallback2<Void> callback);

    void clearOwnness(ApiCallback2<Void> callback);

    void updateAutoReplyText(String uniqueKey, ReplyTextItem replyText, ApiCallback2<AutoReplyResult> callback);
}
