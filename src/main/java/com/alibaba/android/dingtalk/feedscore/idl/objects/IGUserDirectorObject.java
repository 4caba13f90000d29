/*
 * Converts the back-end director model into a primitive uid.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class IGUserDirectorObject {
    public long uid;

    public static IGUserDirectorObject fromIdl(com.alibaba.android.dingtalk.feedscore.idl.models.IGUserDirectorModel model) {
        // Null in, null out; a null uid becomes 0L, so unboxing never fails.
        if (model == null) {
            return null;
        }
        IGUserDirectorObject director = new IGUserDirectorObject();
        director.uid = model.uid == null ? 0L : model.uid;
        return director;
    }
}
