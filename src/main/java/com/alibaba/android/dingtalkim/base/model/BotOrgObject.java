/*
 * Converts a BotOrgModel into a serializable organization record holding an id, a name and a logo
 * media id.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

import unnamed.BotOrgModel;
import unnamed.NumberUtils;

public class BotOrgObject implements Serializable {
    public long orgId;
    public String orgName;
    public String logoMediaId;
    private static final long serialVersionUID = -6957356652964646850L;

    public BotOrgObject() {
    }

    /**
     * A null model gives null.
     */
    public static BotOrgObject fromIdl(BotOrgModel model) {
        if (model != null) {
            BotOrgObject botOrgObject = new BotOrgObject();
            // A missing orgId becomes 0, which is what a caller sees for an organization without
            // an id.
            botOrgObject.orgId = NumberUtils.unbox(model.orgId, 0L);
            botOrgObject.orgName = model.orgName;
            botOrgObject.logoMediaId = model.logoMediaId;
            return botOrgObject;
        } else {
            return null;
        }
    }
}
