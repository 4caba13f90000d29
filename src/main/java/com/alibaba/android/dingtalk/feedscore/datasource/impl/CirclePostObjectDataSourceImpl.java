package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import java.util.Collection;
import java.util.List;

public class CirclePostObjectDataSourceImpl {

    public void bulkMerge(Collection<SNPostObject> collection) {
    }

    public static List<SNPostObject> getInstance(int value) {
        return null;
    }

    public enum SQL {
        QUERY_BY_BIZID,
        QUERY_BY_FEEDTYPE,
        QUERY_BY_POSTID,
        QUERY_BY_READSTATUS,
        QUERY_BY_UID
    }

    public void delete(Object object, String[] strings) {
    }
}
