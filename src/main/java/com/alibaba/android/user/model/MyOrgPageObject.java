/*
 * Builds the organization summary shown on the user's page from a MyOrgPageModel; only the inbound
 * conversion exists.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.MyOrgPageModel;
import unnamed.NumberUtils;

/**
 * 我的页面企业信息
 *
 */
public class MyOrgPageObject implements Serializable {

    /**
     * 在IDL中是dt定义的hash字符串
     * 在Java层，需要定义一个新的对象
     */
    @Expose
    public String corpId;

    /**
     * 组织名称
     */
    @Expose
    public String orgName;

    /**
     * 组织logo（mediaId）
     */
    @Expose
    public String logo;

    /**
     * 组织logo（download url）
     */
    @Expose
    public String logoUrl;

    /**
     * 组织进入地址
     */
    @Expose
    public String url;

    /**
     * 组织进入地址token
     */
    @Expose
    public String token;

    /**
     * 是否是管理
     */
    @Expose
    public boolean isAdmin;

    /**
     * 组织认证等级
     */
    @Expose
    public byte authLevel;

    /**
     * 企业orgId
     */
    @Expose
    public long orgId;

    /**
     * Strings are copied as they are, while isAdmin and orgId are unboxed by NumberUtils.getValue
     * with false and 0L as their fallbacks. A null source gives null.
     */
    public static MyOrgPageObject fromIDLModel(MyOrgPageModel from) {
        MyOrgPageObject to = null;
        if (from != null) {
            to = new MyOrgPageObject();
            to.corpId = from.corpId;
            to.orgName = from.orgName;
            to.logo = from.logo;
            to.url = from.url;
            to.isAdmin = NumberUtils.getValue(from.admin, false);
            // A null authLevel becomes 0; otherwise byteValue() keeps only the low 8 bits when the
            // source wrapper is wider than a byte, so 300 would become 44.
            to.authLevel = (from.authLevel != null ? from.authLevel.byteValue() : 0);
            to.logoUrl = from.logoUrl;
            to.orgId = NumberUtils.getValue(from.orgId, 0L);
            to.token = from.token;
        }
        return to;
    }

}
