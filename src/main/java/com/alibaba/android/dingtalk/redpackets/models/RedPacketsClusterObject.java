/*
 * Converts a RedPacketsClusterModel into a serializable object. Numeric fields go through
 * NumberUtils with 0 as the second argument, and text fields are copied as they are. The receivers
 * list becomes an array, and the ext string is read as JSON into RedPacketsClusterObjectExt. The
 * list overload runs the single converter on each element and keeps only the non-null results.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.RedPacketsClusterModel;

/** One red packet as it was sent: sender, amount, size, how many were picked, wishes, kind. */
public class RedPacketsClusterObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long oid;
    public long sender;
    public String clusterId;
    public String businessId;
    public String cid;
    public String amount;
    public String amountRange;
    public int size;
    public int count;
    public int type;
    public int status;
    public String congratulations;
    public Long[] receivers;
    public long createTime;
    public long pickPlanTime;
    public int senderPayType;
    public String alipayOrderString;
    public RedPacketsClusterObjectExt ext;

    /**
     * A null model gives null, which the list overload below relies on to drop entries.
     */
    public static RedPacketsClusterObject fromIDL(RedPacketsClusterModel model) {
        if (model == null) {
            return null;
        }
        RedPacketsClusterObject object = new RedPacketsClusterObject();
        object.oid = NumberUtils.parseLong(model.oid, 0L);
        object.sender = NumberUtils.parseLong(model.sender, 0L);
        object.clusterId = model.clusterId;
        object.businessId = model.businessId;
        object.cid = model.cid;
        object.amount = model.amount;
        object.amountRange = model.amountRange;
        object.size = NumberUtils.parseInt(model.size, 0);
        object.count = NumberUtils.parseInt(model.count, 0);
        object.type = NumberUtils.parseInt(model.type, 0);
        object.status = NumberUtils.parseInt(model.status, 0);
        object.congratulations = model.congratulations;
        // receivers stays null when the model has no list, so readers must check it before use. An
        // empty model list gives an empty array instead.
        if (model.receivers != null) {
            object.receivers = model.receivers.toArray(new Long[0]);
        }
        object.createTime = NumberUtils.parseLong(model.createTime, 0L);
        object.pickPlanTime = NumberUtils.parseLong(model.pickPlanTime, 0L);
        object.senderPayType = NumberUtils.parseInt(model.senderPayType, 0);
        object.alipayOrderString = model.alipayOrderString;
        // TextUtils.isEmpty is true for both null and "", so in either case ext stays null and
        // Gson is never called.
        if (!TextUtils.isEmpty(model.ext)) {
            try {
                object.ext = new Gson().fromJson(model.ext, RedPacketsClusterObjectExt.class);
            } catch (RuntimeException e) {
                object.ext = null;
            }
        }
        return object;
    }

    /**
     * Never returns null: a null list gives an empty list, and null elements are dropped. For
     * example, [m1, null, m2] gives two objects, in order.
     */
    public static List<RedPacketsClusterObject> fromIDL(List<RedPacketsClusterModel> models) {
        List<RedPacketsClusterObject> list = new java.util.ArrayList<RedPacketsClusterObject>();
        if (models != null) {
            for (RedPacketsClusterModel model : models) {
                RedPacketsClusterObject object = fromIDL(model);
                if (object != null) {
                    list.add(object);
                }
            }
        }
        return list;
    }
}
