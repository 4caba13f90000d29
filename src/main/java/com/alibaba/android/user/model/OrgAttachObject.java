/*
 * Holds one template id attached to an organization and converts it to and from OrgAttachModel
 * through two static methods that return null for a null argument.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.OrgAttachModel;

/**
 * 组织附属信息
 *
 */
public class OrgAttachObject implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2999976463342214426L;

    @Expose
    public long templateId = 0;

    public static OrgAttachObject fromIDLModel(OrgAttachModel from) {
        OrgAttachObject to = null;
        if (from != null) {
            to = new OrgAttachObject();
            // The id is unboxed with 0L as the fallback, the same as the field's initial value.
            to.templateId = NumberUtils.getValue(from.templateId, 0L);
        }
        return to;
    }


    public static OrgAttachModel toIDLModel(OrgAttachObject from) {
        OrgAttachModel to = null;
        if (from != null) {
            to = new OrgAttachModel();
            to.templateId = from.templateId;
        }
        return to;
    }

}
