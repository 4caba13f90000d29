package com.alibaba.android.dingtalk.live.ui.link;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handed to the conversation chooser for linking a live: the live's own conversation, the ones
 * already linked and the ones whose link was stopped.
 */
public class LiveConversationChooseControl implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String conversationId;
    public final ArrayList<String> linkedIds;
    public final ArrayList<String> stoppedIds;

    public LiveConversationChooseControl(String conversationId, List<String> linkedIds, List<String> stoppedIds) {
        this.conversationId = conversationId;
        this.linkedIds = linkedIds == null ? new ArrayList<String>() : new ArrayList<String>(linkedIds);
        this.stoppedIds = stoppedIds == null ? new ArrayList<String>() : new ArrayList<String>(stoppedIds);
    }
}
