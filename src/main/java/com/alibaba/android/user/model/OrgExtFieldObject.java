/*
 * Describes one contact field, with its id, owning organization, name, whether it is required and
 * a format rule, and converts to and from OrgExtFieldModel.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.OrgExtFieldModel;

/**
 * 通讯录附加字段信息
 */
public final class OrgExtFieldObject implements Serializable {

    @Expose
    public long id; // id

    @Expose
    public long orgId; // 所属组织id

    @Expose
    public String name; // 字段名字

    @Expose
    public boolean required; // 是否必填

    @Expose
    public String format; // 字段校验规则

    /**
     * Sets only the name; id and orgId stay 0, required stays false and format stays null.
     */
    public OrgExtFieldObject(String name) {
        this.name = name;
    }

    public OrgExtFieldObject(){}

    public static OrgExtFieldObject fromIdlModel(OrgExtFieldModel from) {
        OrgExtFieldObject to = null;
        if(from != null) {
            to = new OrgExtFieldObject();
            // Numeric ids fall back to 0L and the required flag to false through
            // NumberUtils.getValue; name and format are copied as they are.
            to.id = NumberUtils.getValue(from.id, 0L);
            to.orgId = NumberUtils.getValue(from.orgId, 0L);
            to.name = from.name;
            to.required = NumberUtils.getValue(from.required, false);
            to.format = from.format;
        }
        return to;
    }

    /**
     * Always returns a new model with all five fields copied.
     */
    public final OrgExtFieldModel toIdlModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        OrgExtFieldModel to = new OrgExtFieldModel();
        to.id = this.id;
        to.orgId = this.orgId;
        to.name = this.name;
        to.required = this.required;
        to.format = this.format;
        return to;
    }
}
