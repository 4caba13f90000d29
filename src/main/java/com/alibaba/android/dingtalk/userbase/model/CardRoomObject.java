package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A name-card exchange room: its id and code, who made it, the cards in it, its QR code and how many cards are new. */
public class CardRoomObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String passwd;
    public String qrCode;
    public CardUserObject creator;
    public List<CardUserObject> cardUserObjectList;
    public int freshCount;
}
