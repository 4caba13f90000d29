/*
 * Wraps a post's detail from the back end; the post goes through SNPostObject.fromIdl, so a null
 * postModel stays null here.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNPostDetailObject {
    public SNPostObject postModel;

    public static SNPostDetailObject fromIdl(com.alibaba.android.dingtalk.feedscore.idl.models.SNPostDetailModel model) {
        if (model == null) {
            return null;
        }
        SNPostDetailObject detail = new SNPostDetailObject();
        detail.postModel = SNPostObject.fromIdl(model.postModel);
        return detail;
    }
}
