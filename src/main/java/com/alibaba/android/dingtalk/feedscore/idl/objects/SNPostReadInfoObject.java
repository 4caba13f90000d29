package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadInfoModel;

public class SNPostReadInfoObject {

    /** The read list the back end answered, null for none. */
    public static SNPostReadInfoObject fromIdl(SNPostReadInfoModel model) {
        return model == null ? null : new SNPostReadInfoObject();
    }
}
