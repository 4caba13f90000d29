/*
 * Holds the interactions under one feed post: comment summaries by type, the comments themselves,
 * the latest users who liked it, and the current user's own like type. fromIdl copies an
 * SNInteractionModel into these fields and creates each list even when the model field is null. A
 * converted object therefore never has null lists. getCommentSummaryCount looks up the count for
 * one summary type in the summary list.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentSummaryModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNInteractionModel;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNUserModel;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description :圈子动态下的互动
 */
public class InteractionObject implements Serializable {

    public List<CommentSummaryObject> mCommentSummary;  //评论汇总
    public List<SNCommentObject> mComments;
    public List<SNUserObject> mLatestLikeUser; //最近点赞用户
    public int myLikeType;                  //我的点赞态度

    /**
     * Linear scan that returns the count of the first summary whose type matches. For summaries
     * [(type 1, 5), (type 2, 3)], asking for type 2 gives 3 and type 7 gives 0. A null list or a
     * missing type also gives 0.
     */
    public int getCommentSummaryCount(int type) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (null != mCommentSummary) {
            for (CommentSummaryObject commentSummary : mCommentSummary) {
                if (null != commentSummary && commentSummary.mType == type) {
                    return commentSummary.mCount;
                }
            }
        }
        return 0;
    }

    public static InteractionObject fromIdl(SNInteractionModel idlModel) {
        if (null == idlModel) {
            return null;
        }
        InteractionObject model = new InteractionObject();
        // Each list is created before its loop, so it is non-null and possibly empty when the
        // model field is null.
        model.mComments = new ArrayList<>();
        if (null != idlModel.comments) {
            for (SNCommentModel commentModel : idlModel.comments) {
                // Null comments are skipped, so list positions may differ from the model's list.
                if (null != commentModel) {
                    model.mComments.add(SNCommentObject.fromIdl(commentModel));
                }
            }
        }
        model.mCommentSummary = new ArrayList<>();
        if (null != idlModel.commentSummary) {
            for (SNCommentSummaryModel commentSummaryModel : idlModel.commentSummary) {
                if (null != commentSummaryModel) {
                    model.mCommentSummary.add(CommentSummaryObject.fromIdl(commentSummaryModel));
                }
            }
        }
        // When the model leaves myLikeType null, the field keeps the int default 0.
        if (null != idlModel.myLikeType) {
            model.myLikeType = idlModel.myLikeType;
        }
        model.mLatestLikeUser = new ArrayList<>();
        // Entries here are passed on without a null filter, so the list keeps the same size and
        // order as the model's latestLikeUser.
        if (null != idlModel.latestLikeUser) {
            for (SNUserModel latestLikeUserModel : idlModel.latestLikeUser) {
                model.mLatestLikeUser.add(SNUserObject.fromIdl(latestLikeUserModel));
            }
        }
        return model;
    }

}
