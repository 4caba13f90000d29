package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** One page of applications to join the user's organisations, and the cursor of the next page. */
public class OrgApplyObjectList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<OrgApplyObject> values;
    public long nextCursor;
    public boolean hasMore;
}
