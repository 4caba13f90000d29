/*
 * Turns a RedPacketsClusterDetailModel into a serializable object. Each nested part goes to the
 * fromIDL of RedPacketsClusterObject or RedPacketsFlowObject, and the emptied time goes to
 * NumberUtils.parseInt with 0 as its second argument.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.RedPacketsClusterDetailModel;

/** A red packet with its picks: the cluster, the current user's pick, all picks, when it was emptied. */
public class RedPacketsClusterDetailObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public RedPacketsClusterObject redEnvelopCluster;
    public RedPacketsFlowObject pickedFlow;
    public List<RedPacketsFlowObject> redPacketsFlows;
    public int pickDoneTimeInSecond;
    public String html;

    /**
     * A null model gives null. A present model always gives an object whose redPacketsFlows list
     * is non-null, even when model.redEnvelopFlows is null. redEnvelopCluster and pickedFlow are
     * null whenever their parts in the model are null.
     */
    public static RedPacketsClusterDetailObject fromIDL(RedPacketsClusterDetailModel model) {
        if (model == null) {
            return null;
        }
        RedPacketsClusterDetailObject object = new RedPacketsClusterDetailObject();
        object.redEnvelopCluster = RedPacketsClusterObject.fromIDL(model.redEnvelopCluster);
        object.pickedFlow = RedPacketsFlowObject.fromIDL(model.pickedFlow);
        object.redPacketsFlows = RedPacketsFlowObject.fromIDL(model.redEnvelopFlows);
        object.pickDoneTimeInSecond = NumberUtils.parseInt(model.pickDoneTimeInSecond, 0);
        object.html = model.html;
        return object;
    }
}
