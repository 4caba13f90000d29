package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.Map;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNDentryModel;

public class SNDentryObject {
    public Object dentryId;
    public Map<String, String> extension;
    public String name;
    public Object size;
    public String spaceId;

    public static Object fromIdl(SNDentryModel sNDentryModel) {
        return null;
    }
}
