package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadInfoModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNUserModel;

import java.util.ArrayList;
import java.util.List;

/** How many have read a post, and the first of them (at most the count asked for). */
public class SNPostReadInfoObject {
    public int readCount;
    public List<SNUserObject> readUsers = new ArrayList<>();

    /** The read list the back end answered, null for none. */
    public static SNPostReadInfoObject fromIdl(SNPostReadInfoModel model) {
        if (model == null) {
            return null;
        }
        SNPostReadInfoObject object = new SNPostReadInfoObject();
        object.readCount = model.readCount == null ? 0 : model.readCount;
        if (model.readUsers != null) {
            for (SNUserModel user : model.readUsers) {
                object.readUsers.add(SNUserObject.fromIdl(user));
            }
        }
        return object;
    }
}
