package com.alibaba.dingtalk.oabase.models;

public class OrgMicroAPPObject {
    public String corpId;
    public boolean hasDefaultOA;
    public String orgCid;
    public Object orgIcon;
    public long orgId;
    public String orgName;
    public String orgNameAlias;
    public Object microAPPList;
    public Object shortCutsList;
}
