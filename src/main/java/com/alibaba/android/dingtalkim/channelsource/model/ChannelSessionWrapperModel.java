/*
 * Serializable row model for a channel session list: itemType holds one of the five constants
 * below, and the other three fields carry a channel, an org session or a title model for that row.
 */
package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

import unnamed.ChannelModel;
import unnamed.ChannelSessionTitleModel;

/**
 * 信息流实体
 */
public class ChannelSessionWrapperModel implements Serializable {
    public int itemType; // 子类类型
    public static final int CHANNEL_ATTENTION_TITLE = 0; // 关注的标题类型
    public static final int CHANNEL_ATTENTION_ITEM = 1; // 关注的item类型
    public static final int CHANNEL_OWN_TITLE = 2; // 我的标题类型
    public static final int CHANNEL_OWN_ITEM = 3; // 我的item类型
    public static final int CHANNEL_OWN_DESCRIPTION = 4; // 我的描述信息类型

    public ChannelModel channelModel;
    public ChannelOrgSessionModel channelOrgSessionModel;

    public ChannelSessionTitleModel channelSessionTitleModel;
}
