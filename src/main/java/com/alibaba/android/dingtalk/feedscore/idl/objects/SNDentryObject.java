package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNDentryModel;

public class SNDentryObject {
    public String dentryId;
    public String extension;
    public String name;
    public String size;
    public String spaceId;

    public static Object fromIdl(SNDentryModel sNDentryModel) {
        return null;
    }
}
