package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNDentryModel;

public class SNDentryObject {
    public Object dentryId;
    public Object extension;
    public String name;
    public Object size;
    public String spaceId;

    public static Object fromIdl(SNDentryModel sNDentryModel) {
        return null;
    }
}
