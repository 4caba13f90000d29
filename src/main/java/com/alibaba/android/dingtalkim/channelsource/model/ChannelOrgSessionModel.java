package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

/** An organisation's channel conversation in the channel list's feed. */
public class ChannelOrgSessionModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
