package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

/**
 * One notice of the circle: a comment or like on a post (comment), or an org setting such as a
 * silence (contentModel's attachment of type SETTINGS).
 */
public class SNNoticeObject implements Serializable {
    public String bizId;
    public int bizType;
    public long postId;
    public int action;
    public boolean read;
    public SNCommentObject comment;
    public long createAt;
    public SNContentObject contentModel;

    /** A notice that carries an org setting rather than an interaction. */
    public boolean isSetting() {
        return contentModel != null && contentModel.attachment != null && contentModel.attachment.type == SNAttachmentObject.SETTINGS;
    }
}
