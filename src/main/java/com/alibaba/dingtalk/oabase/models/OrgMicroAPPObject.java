/*
 * Holds one organisation's ids, names and icon, with its micro apps and shortcuts, as plain public
 * fields.
 */
package com.alibaba.dingtalk.oabase.models;

public class OrgMicroAPPObject {
    public String corpId;
    public boolean hasDefaultOA;
    public String orgCid;
    public String orgIcon;
    public long orgId;
    public String orgName;
    public String orgNameAlias;
    public java.util.List<MicroAPPObject> microAPPList;
    public java.util.List<ShortcutObject> shortCutsList;
}
