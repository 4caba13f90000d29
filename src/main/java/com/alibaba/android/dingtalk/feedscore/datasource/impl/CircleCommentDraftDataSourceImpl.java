package com.alibaba.android.dingtalk.feedscore.datasource.impl;


public class CircleCommentDraftDataSourceImpl {

    public Object getFromCache(String key) {
        return null;
    }

    private static final java.util.Map<Integer, CircleCommentDraftDataSourceImpl> INSTANCES = new java.util.HashMap<>();

    /** The draft store of the biz type, made on first use. */
    public static synchronized CircleCommentDraftDataSourceImpl getInstance(int value) {
        CircleCommentDraftDataSourceImpl source = INSTANCES.get(value);
        if (source == null) {
            source = new CircleCommentDraftDataSourceImpl();
            INSTANCES.put(value, source);
        }
        return source;
    }

    public enum SQL {
        QUERY_BY_POSTID
    }

    public void delete(Object object, String[] strings) {
    }

    public void deleteAsync(Object object, String[] strings) {
    }
}
