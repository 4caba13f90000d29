package com.alibaba.android.dingtalk.redpackets.models;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsMessageBodyExt;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** The extra part of a red packet, sent as JSON: its festival theme, the enterprise range, the bomb kind. */
public class RedPacketsClusterObjectExt implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    public FestivalRedPacketsMessageBodyExt festivalRedPacket;

    @Expose
    public EnterpriseB2CRedPacket enterpriseB2CRedPacket;

    @Expose
    public RedPacketBomb redPacketBomb;

    /** An enterprise's red packet to its customers: the range its amounts fall in. */
    public static class EnterpriseB2CRedPacket implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String amountRange;
    }

    /** A red packet bomb: its kind ("selfHappy", ...). */
    public static class RedPacketBomb implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String type;
    }
}
