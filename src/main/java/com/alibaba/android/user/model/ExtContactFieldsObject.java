/*
 * Gathers contact field settings, namely seven fixed fields, a list of extra fields and an
 * invite-channel flag, built from an ExtContactFieldsModel. Every field descriptor passes through
 * OrgExtFieldObject.fromIdlModel, which returns null for a null descriptor, so any fixed field
 * absent from the source is null here.
 */
package com.alibaba.android.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExtContactFieldsModel;
import unnamed.NumberUtils;
import unnamed.OrgExtFieldModel;

/**
 * 通讯录字段设置
 */
public class ExtContactFieldsObject implements Serializable {

    /**
     * Each fixed field holds one OrgExtFieldObject and may be null; custom fields live in
     * extFields instead.
     */
    public OrgExtFieldObject nameField;
    public OrgExtFieldObject mobileField;
    public OrgExtFieldObject companyField;
    public OrgExtFieldObject titleField;
    public OrgExtFieldObject workstationField;
    public OrgExtFieldObject mailField;
    public OrgExtFieldObject remarkField;
    public List<OrgExtFieldObject> extFields; // 扩展字段
    /**
     * 是否显示“邀请提醒接入渠道”
     */
    public boolean showInviteChannel;

    public static ExtContactFieldsObject fromIdlModel(ExtContactFieldsModel from) {
        ExtContactFieldsObject to = null;
        if (from != null) {
            to = new ExtContactFieldsObject();
            to.nameField = OrgExtFieldObject.fromIdlModel(from.nameField);
            to.mobileField = OrgExtFieldObject.fromIdlModel(from.mobileField);
            to.companyField = OrgExtFieldObject.fromIdlModel(from.companyField);
            to.titleField = OrgExtFieldObject.fromIdlModel(from.titleField);
            to.workstationField = OrgExtFieldObject.fromIdlModel(from.workstationField);
            to.mailField = OrgExtFieldObject.fromIdlModel(from.mailField);
            to.remarkField = OrgExtFieldObject.fromIdlModel(from.remarkField);
            // extFields stays null if the source list is null; otherwise null entries are skipped
            // and the rest are converted in order.
            if(from.extFields != null){
                to.extFields = new ArrayList<>();
                for (OrgExtFieldModel extField : from.extFields) {
                    if (extField == null) {
                        continue;
                    }
                    OrgExtFieldObject val = OrgExtFieldObject.fromIdlModel(extField);
                    if (val != null) {
                        to.extFields.add(val);
                    }
                }
            }
        // The flag is unboxed with false as the fallback, and is set only when the source is
        // non-null.
        to.showInviteChannel = NumberUtils.getValue(from.showInviteChannel, false);
        }
        return to;
    }
}
