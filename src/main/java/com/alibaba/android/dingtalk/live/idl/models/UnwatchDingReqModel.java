package com.alibaba.android.dingtalk.live.idl.models;

import java.io.Serializable;
import java.util.List;

/**
 * A ding (reminder) to the members who have not watched a live: how it reaches them (type), the
 * live, and whom (selectType 1 everyone who has not watched, 2 the uids).
 */
public class UnwatchDingReqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String cid;
    public String liveUuid;
    public int selectType;
    public List<Long> uids;
}
