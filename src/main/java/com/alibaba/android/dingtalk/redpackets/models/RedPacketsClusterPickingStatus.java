package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.ClusterPickingStatusModel;
import unnamed.NumberUtils;

/**
 * The current user's state on a red packet: pickStatus 0 still to pick, 1 picked, 4 all picked
 * (other values: expired and the like), with the cluster, its detail and the user's amount.
 */
public class RedPacketsClusterPickingStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public int pickStatus;
    public RedPacketsClusterObject redEnvelopCluster;
    public RedPacketsClusterDetailObject detail;
    public String curUserAmount;
    public int accountStatus;
    public String accountErrMsg;

    public static RedPacketsClusterPickingStatus fromIDL(ClusterPickingStatusModel model) {
        if (model == null) {
            return null;
        }
        RedPacketsClusterPickingStatus object = new RedPacketsClusterPickingStatus();
        object.pickStatus = NumberUtils.parseInt(model.pickStatus, 0);
        object.redEnvelopCluster = RedPacketsClusterObject.fromIDL(model.redEnvelopCluster);
        object.detail = RedPacketsClusterDetailObject.fromIDL(model.detail);
        object.curUserAmount = model.curUserAmount;
        object.accountStatus = NumberUtils.parseInt(model.accountStatus, 0);
        object.accountErrMsg = model.accountErrMsg;
        return object;
    }
}
