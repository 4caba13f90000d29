package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;

import unnamed.LoadListener;

/** The back end's channel service as its followers use it: an org's channel, and unfollowing it. */
public interface ChannelIService {

    void getChannelOrg(long orgId, LoadListener<ChannelOrgModel> callback);

    void cancelChannelFollow(long orgId, LoadListener<Void> callback);
}
