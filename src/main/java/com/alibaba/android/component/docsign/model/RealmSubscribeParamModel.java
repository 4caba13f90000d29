package com.alibaba.android.component.docsign.model;

/** What a caller subscribes to: the channel whose sign-area changes it wants. */
public class RealmSubscribeParamModel {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
