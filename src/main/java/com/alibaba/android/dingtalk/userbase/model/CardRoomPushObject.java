package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A change pushed to an exchange room: a card that came in, or one that left (type 2), with the room's id and code. */
public class CardRoomPushObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long roomId;
    public String passwd;
    public int type;
    public CardUserObject cardUser;
}
