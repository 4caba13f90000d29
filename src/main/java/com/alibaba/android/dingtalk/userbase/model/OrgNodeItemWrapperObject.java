/*
 * One batch of OrgNodeItemObject results, with a string nextCursor and a hasMore flag.
 */
package com.alibaba.android.dingtalk.userbase.model;

public class OrgNodeItemWrapperObject {
    public boolean hasMore;
    public Object logMap;
    public String nextCursor;
    public java.util.List<OrgNodeItemObject> orgNodeItemObjectList;
}
