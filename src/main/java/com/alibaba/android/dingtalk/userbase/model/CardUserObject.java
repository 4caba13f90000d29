package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A user's name card: who it is, the phone and avatar it shows, and its profile (organisation, title, contacts). */
public class CardUserObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String name;
    public String tel;
    public String avatarMediaId;
    public CardProfileObject cardProfileObject;
}
