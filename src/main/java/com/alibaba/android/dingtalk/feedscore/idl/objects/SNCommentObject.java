package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.Map;

public class SNCommentObject implements java.io.Serializable {
    private String bizId;
    public Map<String, String> atUids;
    public int bizType;
    public boolean commentId;
    public String content;
    public long createAt;
    public SNUserObject originUser;
    public Object parentId;
    public Object postId;
    public String replacedUidContent;
    public Object syncGroup;
    public SNUserObject targetUser;
    public int type;
    public boolean uuid;

    public void setBizId(String key) {
        this.bizId = key;
    }

    public static Object toIdl(SNCommentObject sNCommentObject) {
        return null;
    }
}
