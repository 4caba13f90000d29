package com.alibaba.dingtalk.oabase.models;

public class OrgMicroAPPObject {
    public Object corpId;
    public boolean hasDefaultOA;
    public boolean microAPPList;
    public String orgCid;
    public Object orgIcon;
    public long orgId;
    public Object orgName;
    public String orgNameAlias;
    public boolean shortCutsList;
}
