/*
 * Converts a pushed PromotionIdl into a serializable id and content pair. fromIDLModel returns
 * null for a null idl.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import unnamed.PromotionIdl;

/** A promotion pushed to the user: its id and content. */
public class PromotionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String content;

    public static PromotionObject fromIDLModel(PromotionIdl idl) {
        if (idl == null) {
            return null;
        }
        PromotionObject object = new PromotionObject();
        // A missing id becomes 0, while content is copied as is, null included.
        object.id = idl.id == null ? 0L : idl.id;
        object.content = idl.content;
        return object;
    }
}
