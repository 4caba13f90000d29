package com.alibaba.android.dingtalk.live.rpc.model;

import java.io.Serializable;

/** What a link-mic call tells the peer, as JSON: the live's conversation and uuid, and the video size. */
public class LinkMicExtensionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public String liveUuid;
    public int width;
    public int height;
    public boolean isLandscape;
}
