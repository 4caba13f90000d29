/*
 * Converts a back-end comment count into primitive fields, turning null values into zero.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class CommentSummaryObject {
    public int mCount;
    public int mType;

    public static CommentSummaryObject fromIdl(com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentSummaryModel model) {
        CommentSummaryObject summary = new CommentSummaryObject();
        // A null model still yields a summary, with type 0 and count 0.
        if (model != null) {
            summary.mType = model.type == null ? 0 : model.type;
            summary.mCount = model.count == null ? 0 : model.count;
        }
        return summary;
    }
}
