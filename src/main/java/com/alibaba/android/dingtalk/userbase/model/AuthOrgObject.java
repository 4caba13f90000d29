/*
 * Serializable record of an organisation, its corp id and auth level; originalOrgId stays untyped.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class AuthOrgObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int authLevel;
    public String corpId;
    public String orgName;
    public Object originalOrgId;
}
