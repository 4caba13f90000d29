package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNPostTopicObject {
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

    public boolean getState() {
        return false;
    }
}
