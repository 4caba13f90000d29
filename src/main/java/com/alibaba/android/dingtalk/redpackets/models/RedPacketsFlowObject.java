/*
 * Converts RedPacketsFlowModel picks into serializable objects, one at a time or as a list. Each
 * pick gets an identity built from flowId, receiver and clusterId for equals and hashCode, so
 * picks can be matched in sets and maps whatever their amount or status.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.RedPacketsFlowModel;

/** One pick of a red packet: who picked how much, when, with the message the picker left. */
public class RedPacketsFlowObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long sender;
    public long receiver;
    public String clusterId;
    public int flowId;
    public String amount;
    public int status;
    public boolean isLuck;
    public long modifyTime;
    public String leaveMessage;

    public static RedPacketsFlowObject fromIDL(RedPacketsFlowModel model) {
        if (model == null) {
            return null;
        }
        RedPacketsFlowObject object = new RedPacketsFlowObject();
        object.sender = NumberUtils.parseLong(model.sender, 0L);
        object.receiver = NumberUtils.parseLong(model.receiver, 0L);
        object.clusterId = model.clusterId;
        object.flowId = NumberUtils.parseInt(model.flowId, 0);
        object.amount = model.amount;
        object.status = NumberUtils.parseInt(model.status, 0);
        object.isLuck = NumberUtils.parseBoolean(model.isLuck, false);
        object.modifyTime = NumberUtils.parseLong(model.modifyTime, 0L);
        object.leaveMessage = model.leaveMessage;
        return object;
    }

    /**
     * Null elements are skipped before conversion, and a null list gives an empty one, so the
     * result never holds null.
     */
    public static List<RedPacketsFlowObject> fromIDL(List<RedPacketsFlowModel> models) {
        List<RedPacketsFlowObject> list = new ArrayList<RedPacketsFlowObject>();
        if (models != null) {
            for (RedPacketsFlowModel model : models) {
                if (model != null) {
                    list.add(fromIDL(model));
                }
            }
        }
        return list;
    }

    /**
     * amount, status, sender, isLuck, modifyTime and leaveMessage are ignored. Two picks with the
     * same flowId, receiver and clusterId are therefore equal even if their amounts differ.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RedPacketsFlowObject)) {
            return false;
        }
        RedPacketsFlowObject other = (RedPacketsFlowObject) o;
        return flowId == other.flowId && receiver == other.receiver
                && (clusterId == null ? other.clusterId == null : clusterId.equals(other.clusterId));
    }

    /**
     * Folds the 64-bit receiver into an int the way Long.hashCode does and leaves clusterId out;
     * equal objects still get equal hashes. Example: flowId 5 and receiver 0x100000002 give
     * 0x100000002 ^ 1 = 0x100000003, cast to 3, so the hash is 31 * 5 + 3 = 158.
     */
    @Override
    public int hashCode() {
        return 31 * flowId + (int) (receiver ^ (receiver >>> 32));
    }
}
