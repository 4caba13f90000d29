package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation's channel as its followers see it: the org, its chat with them (orgCid), whether
 * the user authorised it (else authPage asks), its state (chStatus 1 open, 0 closed) and its
 * service-window apps.
 */
public class ChannelOrgModel implements Serializable {
    public long orgId;
    public String corpId;
    public String orgName;
    public String orgIcon;
    public String orgCid;
    public String orgHomePage;
    public String authPage;
    public boolean isAuthed;
    public int authLevel;
    public int chStatus;
    public List<ChannelAppModel> serviceWindowAppModels;
}
