/*
 * A red packet's media id and URL; isShow answers false regardless.
 */
package com.alibaba.android.dingtalk.userbase.model;

public class ConnectionRedPacketObject {
    public String mediaId;
    public String url;

    public boolean isShow() {
        return false;
    }
}
