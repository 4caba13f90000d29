package com.alibaba.android.dingtalk.userbase.model.ownness;

import java.util.List;
import java.util.Map;

import unnamed.ReplyTextItem;

/** The user's working statuses, the current one and its auto reply, as the back end answers them. */
public class OwnnessBriefResObject {
    public List<OwnnessBriefObject> objects;
    public String curOwnnessKey;
    public ReplyTextItem autoReplyText;
    public long startTime;
    public long endTime;
    /** Limits sent along: "customOwnnessCountLimit", "ownnessTotalCountLimit", "unlimitedTimeGap". */
    public Map<String, String> extension;
}
