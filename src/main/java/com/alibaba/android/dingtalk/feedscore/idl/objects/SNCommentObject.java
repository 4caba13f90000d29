/*
 * Client form of a comment or like, converted both ways against SNCommentModel. fromIdl turns each
 * null boxed number into 0 and converts the two users through SNUserObject.fromIdl. toIdl boxes
 * the primitives back and copies ids, type, content, time, atUids and uuid, but sets no users.
 * bizId, replacedUidContent and syncGroup take part in neither conversion.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.Map;

public class SNCommentObject implements java.io.Serializable {
    private String bizId;
    public Map<String, String> atUids;
    public int bizType;
    public long commentId;
    public String content;
    public long createAt;
    public SNUserObject originUser;
    public long parentId;
    public long postId;
    public String replacedUidContent;
    public Object syncGroup;
    public SNUserObject targetUser;
    public int type;
    public String uuid;

    public void setBizId(String key) {
        this.bizId = key;
    }

    public static com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel toIdl(SNCommentObject comment) {
        // Null in, null out.
        if (comment == null) {
            return null;
        }
        com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel model = new com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel();
        model.commentId = comment.commentId;
        model.postId = comment.postId;
        model.parentId = comment.parentId;
        model.type = comment.type;
        model.bizType = comment.bizType;
        model.content = comment.content;
        model.createAt = comment.createAt;
        // The same map object is handed over, not a copy, so a change through either side shows in
        // both.
        model.atUids = comment.atUids;
        model.uuid = comment.uuid;
        return model;
    }

    public static SNCommentObject fromIdl(com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel model) {
        if (model == null) {
            return null;
        }
        SNCommentObject comment = new SNCommentObject();
        // Each null boxed number becomes 0 so it fits the primitive field; content, atUids and
        // uuid may stay null.
        comment.commentId = model.commentId == null ? 0L : model.commentId;
        comment.postId = model.postId == null ? 0L : model.postId;
        comment.parentId = model.parentId == null ? 0L : model.parentId;
        comment.type = model.type == null ? 0 : model.type;
        comment.bizType = model.bizType == null ? 0 : model.bizType;
        comment.content = model.content;
        comment.createAt = model.createAt == null ? 0L : model.createAt;
        comment.originUser = SNUserObject.fromIdl(model.originUser);
        comment.targetUser = SNUserObject.fromIdl(model.targetUser);
        comment.atUids = model.atUids;
        comment.uuid = model.uuid;
        return comment;
    }
}
