package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;
import java.util.List;

/** Who sees a post: the organisations, departments and people it is shown to. */
public class SNScopeObject implements Serializable {
    public List<Long> orgRanges;
    public List<Long> deptRanges;
    public List<Long> userRanges;
}
