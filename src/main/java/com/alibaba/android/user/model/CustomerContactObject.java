/*
 * Copies six customer contact strings (customer and contact ids, customer name, contact person,
 * phone and position) field by field from an IdentifyMember; a null source yields null, and there
 * is no reverse conversion.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.IdentifyMember;

public class CustomerContactObject implements Serializable {
    /**
     * 顾客id
     */
    @Expose
    public String customerId;
    /**
     * 顾客联系人id
     */
    @Expose
    public String contactId;
    /**
     * 顾客名字
     */
    @Expose
    public String customerName;
    /**
     * 联系人名字
     */
    @Expose
    public String contactPerson;
    /**
     * 联系人手机号
     */
    @Expose
    public String contactPhone;
    /**
     * 联系人职位
     */
    @Expose
    public String contactPosition;

    /**
     * Values are copied as they are, with no trimming or checks, so null or empty strings pass
     * through unchanged.
     */
    public static CustomerContactObject fromIDLModel(IdentifyMember from) {
        CustomerContactObject to = null;
        if (from != null) {
            to = new CustomerContactObject();
            to.customerId = from.customerId;
            to.contactId = from.contactId;
            to.customerName = from.customerName;
            to.contactPerson = from.contactPerson;
            to.contactPhone = from.contactPhone;
            to.contactPosition = from.contactPosition;
        }
        return to;
    }
}
