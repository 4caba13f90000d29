package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A notice of the live assistant's conversation: its message id, time and text. */
public class LiveFuncMsgObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long msgId;
    public long createdAt;
    public String content;
}
