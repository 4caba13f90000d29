package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/** A request to the server to change a reserved phone conference. */
public class ApmtConfUpdateModel {
    public String appointId;
    public Long callerId;
    public List<Long> calleeIds;
    /** Members who refused and stay refused. */
    public List<Long> refuseIds;
    /** The start in seconds; 0 starts it now. */
    public Long startTime;
    /** The length in seconds. */
    public Long duration;
    public String title;
    public Boolean enableDing;
}
