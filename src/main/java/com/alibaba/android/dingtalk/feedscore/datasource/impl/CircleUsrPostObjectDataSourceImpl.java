package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import java.util.Collection;

public class CircleUsrPostObjectDataSourceImpl {

    public void bulkMerge(Collection<SNPostObject> collection) {
    }

    public static CircleUsrPostObjectDataSourceImpl getInstance(Object object) {
        return null;
    }

    public enum SQL {
        QUERY_BY_POSTID
    }

    public void delete(Object object, String[] strings) {
    }
}
