package com.alibaba.android.dingtalkim.models.idl.service;

import unnamed.ChannelFormInfo;
import unnamed.LoadListener;

/** The back end's business-form service: the forms an organisation offers in its channel. */
public interface AFlowIService {

    void getBusinessOrder(long orgId, LoadListener<ChannelFormInfo> callback);
}
