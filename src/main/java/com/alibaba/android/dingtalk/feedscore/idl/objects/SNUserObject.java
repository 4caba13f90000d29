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

    public boolean isOrg() {
        return false;
    }

    public boolean isDefault() {
        return false;
    }
}
