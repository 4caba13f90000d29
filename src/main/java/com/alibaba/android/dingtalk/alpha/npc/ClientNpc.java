package com.alibaba.android.dingtalk.alpha.npc;

import unnamed.NameValueModel;
import unnamed.NpcResponseWrapper;
import unnamed.ResultListener;

/**
 * The calls the phone makes to a device during a discovery session (ClientNpcHolder makes the
 * proxy that sends them).
 */
public interface ClientNpc {

    /** The device's MAC address for the phone at the given address (name) in an organisation (value). */
    void getMac(NameValueModel nameValueModel, ResultListener<NpcResponseWrapper> listener);
}
