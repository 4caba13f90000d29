package com.alibaba.android.dingtalk.alpha.npc;

import unnamed.ResultListener;

public class ClientNpc {

    public void getMac(Object nameValueModel, ResultListener<Object> listener) {
    }
}
