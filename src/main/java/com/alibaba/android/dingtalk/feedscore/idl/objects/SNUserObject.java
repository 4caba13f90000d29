/*
 * Serializable user of a circle post. fromIdl copies the id, nick, avatar media id and title from
 * the back end's model, and leaves the other fields null. isOrg and isDefault always answer false.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNUserObject implements java.io.Serializable {
    public String avatarMediaId;
    public Object cardAuthed;
    public Object cardOrgName;
    public String nick;
    public Object secretUid;
    public Object tag;
    public String title;
    public Object type;
    public long uid;

    public static SNUserObject fromIdl(com.alibaba.android.dingtalk.feedscore.idl.models.SNUserModel model) {
        if (model == null) {
            return null;
        }
        SNUserObject user = new SNUserObject();
        // A missing uid becomes 0. Unboxing the null Long would throw NullPointerException
        // instead.
        user.uid = model.uid == null ? 0L : model.uid;
        user.nick = model.nick;
        user.avatarMediaId = model.avatarMediaId;
        user.title = model.title;
        return user;
    }

    public boolean isOrg() {
        return false;
    }

    public boolean isDefault() {
        return false;
    }
}
