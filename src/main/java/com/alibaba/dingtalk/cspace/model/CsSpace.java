package com.alibaba.dingtalk.cspace.model;

/** A space as the back end describes it: its id, name, organisation, kind and the conversation it belongs to (if any). */
public class CsSpace {
    public String spaceId;
    public String name;
    public String conversationId;
    /** The organisation the space belongs to, and its kind ("personal", "org", ... or a number). */
    public String orgId;
    public String spaceType;
    /** The space's safe-mode settings: its files are shown read-only, and with a watermark. */
    public boolean readOnly;
    public boolean waterMark;

    public String getConversationId() {
        return conversationId;
    }

    public boolean isReadOnlyEnabled() {
        return readOnly;
    }

    public boolean isWaterMarkEnabled() {
        return waterMark;
    }
}
