package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/** A request to the server to reserve a phone conference. */
public class ApmtConfCreateModel {
    public Long callerId;
    public String callerNick;
    public List<Long> calleeIds;
    /** The start in seconds; 0 starts it now. */
    public Long startTime;
    /** The length in seconds. */
    public Long duration;
    public String title;
    public Long orgId;
    public Boolean enableDing;
}
