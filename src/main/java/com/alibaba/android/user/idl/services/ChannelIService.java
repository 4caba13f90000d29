package com.alibaba.android.user.idl.services;

import java.util.List;

import unnamed.LoadListener;

/** Calls of the back end's channel service: an org invites its staff to follow its channel. */
public interface ChannelIService {

    void sendChannelRequest(long orgId, List<Long> uids, LoadListener<Void> callback);
}
