/*
 * Maps contact field settings to and from an IdentifyFactorList: defaultFields pairs with
 * allowedFactors, customFields with usedFactors and showInviteChannel with required. Both static
 * converters return null for a null argument, and the lists are assigned by reference, so the two
 * objects share the same list instances.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import unnamed.IdentifyFactorList;

/**
 * 通讯录字段控制信息
 */
public class ContactFieldsObject implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2998679107349014726L;

    /**
     * default fields
     */
    @Expose
    public List<String> defaultFields;

    @Expose
    public List<String> customFields;


    /**
     * 是否显示“邀请提醒接入题”
     */
    @Expose
    public boolean showInviteChannel;

    public static ContactFieldsObject fromIDLModel(IdentifyFactorList from) {
        ContactFieldsObject to = null;
        if (from != null) {
            to = new ContactFieldsObject();
            to.defaultFields = from.allowedFactors;
            to.customFields = from.usedFactors;
            // A null required flag becomes false; a non-null one is unboxed.
            to.showInviteChannel = from.required == null ? false : from.required ;
        }
        return to;
    }

    public static IdentifyFactorList toIDLModel(ContactFieldsObject from) {
        IdentifyFactorList to = null;
        if (from != null) {
            to = new IdentifyFactorList();
            to.allowedFactors = from.defaultFields;
            to.usedFactors = from.customFields;
            // The primitive flag is boxed, so the model's required is never null after this call.
            to.required = from.showInviteChannel;
        }
        return to;
    }
}
