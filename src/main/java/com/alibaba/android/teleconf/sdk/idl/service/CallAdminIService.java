package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.ShowPageReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.VoipConferenceInfoModel;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.laiwang.idl.AppName;

import java.util.List;
import java.util.Map;

import unnamed.ApiCallback2;
import unnamed.GroupPageInfo;
import unnamed.IdlService;

/**
 * The call administration service: the group call page's settings, the gray switches of an
 * organisation, its business numbers, and pulling a member into a running conference.
 */
@AppName("DD")
public interface CallAdminIService extends IdlService {
    void getShowPage(ShowPageReqModel model, ApiCallback2<GroupPageInfo> callback);

    void getGraySwitch(Long orgId, List<String> keys, ApiCallback2<Map<String, Boolean>> callback);

    void getBizNumbers(String corpId, ApiCallback2<TelBizNumInfo> callback);

    void pullConf(VoipConferenceInfoModel model, ApiCallback2<Void> callback);
}
