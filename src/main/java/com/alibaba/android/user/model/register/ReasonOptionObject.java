/*
 * Copies the reason code and reason text from an IdentifyItem into a serializable option.
 * CommonOptionObject builds its option list from these.
 */
package com.alibaba.android.user.model.register;

import java.io.Serializable;

import unnamed.IdentifyItem;

public class ReasonOptionObject implements Serializable {

    public String reasonContent;
    public String reasonCode;

    /**
     * Returns null for a null model; otherwise both strings are copied unchanged.
     */
    public static ReasonOptionObject fromIdlModel(IdentifyItem model) {
        if (model == null) {
            return null;
        } else {
            ReasonOptionObject object = new ReasonOptionObject();

            object.reasonCode = model.reasonCode;
            object.reasonContent = model.reasonContent;
            return object;
        }
    }
}
