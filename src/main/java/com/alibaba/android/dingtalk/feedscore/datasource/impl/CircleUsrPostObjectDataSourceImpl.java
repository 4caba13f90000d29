package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * The posts of one user's circle page kept on this device for the run, one store per biz type; merged,
 * queried and deleted as the circle's post store does.
 */
public class CircleUsrPostObjectDataSourceImpl extends CirclePostObjectDataSourceImpl {
    private static final Map<Integer, CircleUsrPostObjectDataSourceImpl> INSTANCES = new HashMap<>();

    public static synchronized CircleUsrPostObjectDataSourceImpl getInstance(int bizType) {
        CircleUsrPostObjectDataSourceImpl source = INSTANCES.get(bizType);
        if (source == null) {
            source = new CircleUsrPostObjectDataSourceImpl();
            INSTANCES.put(bizType, source);
        }
        return source;
    }

    public enum SQL {
        QUERY_BY_POSTID("postId = ?");

        final String clause;

        SQL(String clause) {
            this.clause = clause;
        }

        @Override
        public String toString() {
            return clause;
        }
    }
}
