package com.alibaba.android.dingtalk.userbase.model;

public class OrgNodeItemWrapperObject {
    public boolean hasMore;
    public Object logMap;
    public Object nextCursor;
    public boolean orgNodeItemObjectList;
}
