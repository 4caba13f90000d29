package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.RedEnvelopControlInfoModel;

/** Whether red packets are offered to this user; a missing answer means not. */
public class RedEnvelopControlInfoObject implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean enableEnvelop;

    public static RedEnvelopControlInfoObject fromIDL(RedEnvelopControlInfoModel model) {
        if (model == null) {
            return null;
        }
        RedEnvelopControlInfoObject object = new RedEnvelopControlInfoObject();
        object.enableEnvelop = model.enableEnvelop != null && model.enableEnvelop;
        return object;
    }
}
