package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/**
 * A running live as a conversation carries it (read from the conversation's JSON): who streams it,
 * from which device, and the play URLs of each quality.
 */
public final class LivePlayObject implements Serializable {

    private static final long serialVersionUID = 1L;

    public String uuid;
    public String key;
    public long anchor;
    public String did;
    public int type;
    public String title;
    public String coverUrl;
    public int liveRotation;
    public int enableLinkMic;
    public int isLiveAbord;

    public String liveUrlHigh;
    public String liveUrlNormal;
    public String liveUrlLow;
    public String liveUrlVeryLow;
    public String liveUrlUltraLow;

    public String liveUrlArtpHigh;
    public String liveUrlArtpNormal;
    public String liveUrlArtpLow;
    public String liveUrlArtpVeryLow;
    public String liveUrlArtpUltraLow;

    public boolean isEnabledLinkMic() {
        return enableLinkMic == 1;
    }

    public boolean isLiveAbord() {
        return isLiveAbord == 1;
    }
}
