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

    public boolean getEndAt() {
        return false;
    }

    /** 0: published. */
    public int state;

    public int getState() {
        return state;
    }
}
