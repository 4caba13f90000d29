/*
 * Carries an employee's mobile number with an accompanying warning message, copied unchanged from
 * an OrgEmpMobileModel; a null model gives null, and there is no reverse conversion.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.OrgEmpMobileModel;

/**
 *
 * 员工管理——手机号
 *
 */
public class OrgEmpMobileObject implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6568923377835599823L;

    /**
     * 手机号
     */
    @Expose
    public String mobile;

    /**
     * 警告信息
     */
    @Expose
    public String warnMsg;

    public static OrgEmpMobileObject fromIDLModel(OrgEmpMobileModel from) {
        OrgEmpMobileObject to = null;
        if (from != null) {
            to = new OrgEmpMobileObject();
            to.mobile = from.mobile;
            to.warnMsg = from.warnMsg;
        }
        return to;
    }

}
