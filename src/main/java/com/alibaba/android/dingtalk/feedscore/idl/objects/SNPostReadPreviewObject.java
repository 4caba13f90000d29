package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadPreviewModel;

public class SNPostReadPreviewObject {

    /** The unread preview the back end answered, null for none. */
    public static SNPostReadPreviewObject fromIDL(SNPostReadPreviewModel model) {
        return model == null ? null : new SNPostReadPreviewObject();
    }
}
