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

    public static SNNoticeObject fromIdl(com.alibaba.android.dingtalk.feedscore.idl.models.SNNoticeModel model) {
        if (model == null) {
            return null;
        }
        SNNoticeObject notice = new SNNoticeObject();
        notice.bizId = model.bizId;
        notice.bizType = model.bizType == null ? 0 : model.bizType;
        notice.postId = model.postId == null ? 0L : model.postId;
        notice.action = model.action == null ? 0 : model.action;
        notice.read = model.read != null && model.read;
        notice.comment = SNCommentObject.fromIdl(model.comment);
        notice.createAt = model.createAt == null ? 0L : model.createAt;
        notice.contentModel = model.contentModel;
        return notice;
    }

    /** A notice that carries an org setting rather than an interaction. */
    public boolean isSetting() {
        return contentModel != null && contentModel.attachment != null && contentModel.attachment.type == SNAttachmentObject.SETTINGS;
    }
}
