package com.alibaba.android.user.idl.services;

import java.util.List;

import unnamed.LoadListener;

/**
 * Calls of the back end's channel service: an org invites its staff to follow its channel, and
 * answers the requests to follow it.
 */
public interface ChannelIService {

    void sendChannelRequest(long orgId, List<Long> uids, LoadListener<Void> callback);

    void updateApplyStatus(long applyId, int status, LoadListener<Void> callback);

    void agreeApply(long applyId, LoadListener<Void> callback);
}
