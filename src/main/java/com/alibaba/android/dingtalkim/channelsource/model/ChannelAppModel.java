package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

/** An app of an organisation's service window: its id, name, icon and home page. */
public class ChannelAppModel implements Serializable {
    public long appId;
    public String name;
    public String icon;
    public String rawHomepage;
}
