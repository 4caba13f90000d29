/*
 * Builds a serializable summary of received red envelopes for one year from its model. The year
 * and the two totals are parsed as ints with 0 as the fallback, and the total amount stays text.
 * Each entry of the model's list is converted through RedPacketsObject.fromIDL in list order.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.ReceivedListModel;
import unnamed.RedEnvelopModel;

public class RedPacketsReceivedListObject implements Serializable {
    public List<RedPacketsObject> mReceivedList;
    public int mYear;
    public int mTotalLuck;
    public int mTotalRedEnvelop;
    public String mTotalAmount;

    public static RedPacketsReceivedListObject fromIDL(ReceivedListModel model) {
        RedPacketsReceivedListObject object = new RedPacketsReceivedListObject();
        object.mYear = NumberUtils.parseInt(model.year,0);
        object.mTotalLuck = NumberUtils.parseInt(model.totalLuck, 0);
        object.mTotalRedEnvelop = NumberUtils.parseInt(model.totalRedEnvelop, 0);
        object.mReceivedList = new ArrayList<RedPacketsObject>();

        // A null list from the model yields an empty list, so mReceivedList is never null after
        // fromIDL.
        if (model.receivedList != null) {
            for (RedEnvelopModel envelopModel: model.receivedList) {
                object.mReceivedList.add(RedPacketsObject.fromIDL(envelopModel));
            }
        }

        object.mTotalAmount = model.totalAmount;

        return object;
    }
}
