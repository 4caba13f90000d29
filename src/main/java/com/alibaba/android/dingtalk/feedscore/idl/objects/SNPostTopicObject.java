package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

public class SNPostTopicObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String albumMediaId;
    public String desc;
    public String name;
    public long topicId;

    public boolean checkIsActivityTopic() {
        return false;
    }

    /** When the topic closes (ms); 0 or less for a topic without an end. */
    public long endAt;

    public long getEndAt() {
        return endAt;
    }

    /** 0: published. */
    public int state;

    public int getState() {
        return state;
    }
}
