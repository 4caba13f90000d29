/*
 * Converts one ClusterSentListModel page into a serializable object. The sent red packets pass
 * through RedPacketsClusterObject's list converter, and the year, totals and cursor pass through
 * NumberUtils.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.List;

import unnamed.ClusterSentListModel;
import unnamed.NumberUtils;

/** The red packets the user sent in one year, a page of them, with the year's totals. */
public class RedPacketsClusterSentListObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<RedPacketsClusterObject> sentList;
    public int year;
    public int totalCount;
    public String totalAmount;
    public int nextCursor;

    public static RedPacketsClusterSentListObject fromIDL(ClusterSentListModel model) {
        // A null model gives null. Otherwise sentList is always a list, empty when the model has
        // none, so readers can iterate it without a null check.
        if (model == null) {
            return null;
        }
        RedPacketsClusterSentListObject object = new RedPacketsClusterSentListObject();
        object.sentList = RedPacketsClusterObject.fromIDL(model.sentList);
        object.year = NumberUtils.parseInt(model.year, 0);
        object.totalCount = NumberUtils.parseInt(model.totalCount, 0);
        object.totalAmount = model.totalAmount;
        object.nextCursor = NumberUtils.parseInt(model.nextCursor, 0);
        return object;
    }
}
