package com.alibaba.dingtalk.cspace.functions.members;

public class Member {
    public Object avatar;
    public String id;
    public String name;
    public String orgId;
    public boolean resolved;
    public Object tag;
    public Object type;
}
