package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.List;

public class SNPostResultObject {
    private List<SNPostObject> posts;
    private boolean hasMore;
    public String pageContext;
    public SNPostTopicObject topic;
    public Object user;

    public List<SNPostObject> getPosts() {
        return posts;
    }

    public boolean hasMore() {
        return false;
    }

    public void setHasMore(boolean flag) {
        this.hasMore = flag;
    }

    public void setPosts(List<SNPostObject> list) {
        this.posts = list;
    }
}
