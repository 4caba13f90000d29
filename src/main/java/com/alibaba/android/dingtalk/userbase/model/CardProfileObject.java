package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The working part of a name card: organisation, title, mail, address, an introduction, its flags and its QR code. */
public class CardProfileObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public String orgName;
    public String title;
    public String email;
    public String address;
    public String introduce;
    public CardExtensionObject cardExtensionObject;
    public CardDynamicObject cardDynamicObject;
}
