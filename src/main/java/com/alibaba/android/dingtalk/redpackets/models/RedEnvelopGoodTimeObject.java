package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.RedEnvelopGoodTimeModel;

/** A "good time" red packet plan of a conversation: when it may be picked, and its packets. */
public class RedEnvelopGoodTimeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public long pickPlanTime;
    public List<RedPacketsClusterObject> clusters;

    public static RedEnvelopGoodTimeObject fromIDL(RedEnvelopGoodTimeModel model) {
        if (model == null) {
            return null;
        }
        RedEnvelopGoodTimeObject object = new RedEnvelopGoodTimeObject();
        object.cid = model.cid;
        object.pickPlanTime = NumberUtils.parseLong(model.pickPlanTime, 0L);
        object.clusters = RedPacketsClusterObject.fromIDL(model.clusters);
        return object;
    }
}
