package com.alibaba.android.teleconf.data;

/** A scheduled call or conference as a call record: its session, caller, start and title. */
public class ApmtConfRecordItem extends ApmtBaseObject {
    public String sessionId;
    public long callerId;
    public String callerNick;
    public String avatarMediaId;
    public long beginTime;
    public boolean isMoziConf;
    public String confTitle;
}
