package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A conversation with a running live: the conversation and the live it shows. */
public class LiveConversationObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public String cidName;
    public String liveUuid;
    public String title;
    public String coverUrl;
    public long anchorId;
    public String anchorNickname;
}
