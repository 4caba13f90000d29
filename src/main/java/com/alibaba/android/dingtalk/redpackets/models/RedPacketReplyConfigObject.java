package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

/** The quick-reply texts the server gives for red packets: their version and the texts of that version. */
public class RedPacketReplyConfigObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int mVersion;
    public RedPacketReplyTextObject mTexts;
}
