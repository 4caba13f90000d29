package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** One member's picture in a conversation's avatar: the member's media id, nick and name. */
public class UserIconObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String mediaId;
    public String nick;
    public String name;
}
