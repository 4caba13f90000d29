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
}
