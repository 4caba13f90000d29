package com.alibaba.android.dingtalk.alpha.npc;

import unnamed.NameValueModel;
import unnamed.NpcResponseWrapper;
import unnamed.ResultListener;

public class ClientNpc {

    public void getMac(NameValueModel nameValueModel, ResultListener<NpcResponseWrapper> listener) {
    }
}
