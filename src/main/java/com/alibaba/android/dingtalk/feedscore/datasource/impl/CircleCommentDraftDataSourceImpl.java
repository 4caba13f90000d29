package com.alibaba.android.dingtalk.feedscore.datasource.impl;


public class CircleCommentDraftDataSourceImpl {

    public Object getFromCache(String key) {
        return null;
    }

    public static CircleCommentDraftDataSourceImpl getInstance(int value) {
        return null;
    }

    public enum SQL {
        QUERY_BY_POSTID
    }

    public void delete(Object object, String[] strings) {
    }

    public void deleteAsync(Object object, String[] strings) {
    }
}
