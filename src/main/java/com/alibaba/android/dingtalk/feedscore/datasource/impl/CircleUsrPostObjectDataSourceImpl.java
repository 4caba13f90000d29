package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import java.util.Collection;

public class CircleUsrPostObjectDataSourceImpl {

    public void bulkMerge(Collection<SNPostObject> collection) {
    }
}
