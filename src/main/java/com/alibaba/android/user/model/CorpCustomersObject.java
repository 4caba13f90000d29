/*
 * Builds a customer organization view from an IdentifyOrgInfo, including its list of customer
 * contacts; only the inbound direction exists here.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.IdentifyMember;
import unnamed.IdentifyOrgInfo;
import unnamed.NumberUtils;

public class CorpCustomersObject implements Serializable {

    /**
     * 顾客的组织id，和customerId是EC显示关系
     */
    @Expose
    public String corpId;
    /**
     * 品牌ID
     */
    @Expose
    public long orgId;
    /**
     * 顾客组织名字
     */
    @Expose
    public String orgName;
    /**
     * 该顾客下面的顾客联系人
     */
    @Expose
    public List<CustomerContactObject> customerContacts;

    @Expose
    public String appUuid;
    @Expose
    public String formCode;

    /**
     * Source fields are read under different names: corpId from orgName, orgName from contact,
     * appUuid from phone and formCode from email; orgId is unboxed by NumberUtils.getValue with 0L
     * as its fallback.
     */
    public static CorpCustomersObject fromIDLModel(IdentifyOrgInfo from) {
        CorpCustomersObject to = null;
        if (from != null) {
            to = new CorpCustomersObject();
            to.corpId = from.orgName;
            to.orgId = NumberUtils.getValue(from.orgId, 0L);
            to.orgName = from.contact;
            to.appUuid = from.phone;
            to.formCode = from.email;
            // customerContacts stays null when the source has no member list; otherwise it is a
            // new list holding one converted contact per non-null member, in source order.
            if (from.members != null) {
                to.customerContacts = new ArrayList<>();
                for (IdentifyMember defaultTicket: from.members) {
                    if (defaultTicket != null) {
                        to.customerContacts.add(CustomerContactObject.fromIDLModel(defaultTicket));
                    }
                }
            }
        }
        return to;
    }

}
