/*
 * Keeps the cids list it is given without copying it, so later changes to that list show through
 * getCids. Serializing the model needs the list itself to be serializable.
 */
package com.alibaba.android.dingtalk.search.base.model;

import java.io.Serializable;
import java.util.List;

/** Narrows a message search to some conversations. */
public class MsgNarrowModel implements Serializable {
    private List<String> cids;

    public MsgNarrowModel(List<String> cids) {
        this.cids = cids;
    }

    public List<String> getCids() {
        return cids;
    }
}
