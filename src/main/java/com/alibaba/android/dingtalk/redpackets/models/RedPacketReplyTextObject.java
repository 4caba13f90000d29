package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.ArrayList;

/** Quick-reply texts per red packet kind (random, normal, exclusive), each for a grabbed and a missed packet. */
public class RedPacketReplyTextObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public RedPacketReplyTextData mRandomText;
    public RedPacketReplyTextData mNormalText;
    public RedPacketReplyTextData mExclusiveText;

    /** The texts after a grab and after a miss. */
    public static class RedPacketReplyTextData implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<String> mGrabbedText;
        public ArrayList<String> mMissedText;
    }
}
