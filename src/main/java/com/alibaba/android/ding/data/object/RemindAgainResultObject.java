/*
 * Turns the server's answer to a repeated ding into the list of receiver ids it reached.
 */
package com.alibaba.android.ding.data.object;

import java.util.ArrayList;
import java.util.List;

import unnamed.RemindAgainModel;

/** A ding sent again: the receivers it reached. */
public class RemindAgainResultObject {
    public List<Long> receiverUids = new ArrayList<>();

    /**
     * Null only for a null model; a model without receiver ids gives an empty list, never null.
     */
    public static RemindAgainResultObject fromIdl(RemindAgainModel model) {
        if (model == null) {
            return null;
        }
        RemindAgainResultObject result = new RemindAgainResultObject();
        if (model.receiverUids != null) {
            result.receiverUids.addAll(model.receiverUids);
        }
        return result;
    }
}
