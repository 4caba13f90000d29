package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** What the server makes for a name card: the code that its QR picture carries. */
public class CardDynamicObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String qrCode;
}
