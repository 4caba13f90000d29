package com.alibaba.android.dingtalk.feedscore.idl.models;

import java.util.List;

/** The comments, comment counts and likes of a post as the back end answers them. */
public class SNInteractionModel {
    public List<SNCommentModel> comments;
    public List<SNCommentSummaryModel> commentSummary;
    public Integer myLikeType;
    public List<SNUserModel> latestLikeUser;
}
