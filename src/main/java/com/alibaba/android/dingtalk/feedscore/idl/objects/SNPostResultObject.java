package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.List;

public class SNPostResultObject {
    public Object pageContext;
    public Object topic;
    public Object user;

    public List<SNPostObject> getPosts() {
        return null;
    }

    public boolean hasMore() {
        return false;
    }

    public void setHasMore(boolean flag) {
    }

    public void setPosts(List<SNPostObject> list) {
    }
}
