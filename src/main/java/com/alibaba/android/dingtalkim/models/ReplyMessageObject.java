package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.Map;

/**
 * A reply to start in a chat: the conversation and the message replied to, whether the sender is
 * mentioned, the text to add and the members (open ids) to mention.
 */
public class ReplyMessageObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public long msgId;
    public boolean appendAtSenderInfo;
    public String appendText;
    public Map<Long, String> atOpenIds;
}
