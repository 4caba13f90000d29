/*
 * Serializable holder of three untyped values: access token, app key, realm code.
 */
package com.alibaba.android.dingtalk.userbase.idl.domain;

public class EntAccessModel implements java.io.Serializable {
    public Object accessToken;
    public Object appKey;
    public Object realmAccessCode;
}
