package com.alibaba.dingtalk.cspace.model;

/** A space as the back end describes it: its id, name and the conversation it belongs to (if any). */
public class CsSpace {
    public String spaceId;
    public String name;
    public String conversationId;

    public String getConversationId() {
        return conversationId;
    }
}
