package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.Map;

public class SNCommentObject {
    public Map<String, String> atUids;
    public int bizType;
    public boolean commentId;
    public String content;
    public Object createAt;
    public SNUserObject originUser;
    public Object parentId;
    public Object postId;
    public String replacedUidContent;
    public Object syncGroup;
    public SNUserObject targetUser;
    public int type;
    public Object uuid;

    public void setBizId(String key) {
    }

    public static Object toIdl(SNCommentObject sNCommentObject) {
        return null;
    }
}
