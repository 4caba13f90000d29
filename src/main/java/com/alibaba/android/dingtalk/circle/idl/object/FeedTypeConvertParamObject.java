/*
 * Carries the parameters for changing a post's feed type: business type and ID, post ID and target
 * feed type. An instance is built either from a TopicSummaryModel with fromIdlModel or from plain
 * values with inflateFeedTypeConvertParamObject. toIdlModel writes the same four fields back into
 * a new TopicSummaryModel using the reverse field mapping.
 */
package com.alibaba.android.dingtalk.circle.idl.object;

import java.io.Serializable;

import unnamed.TopicSummaryModel;
import unnamed.NumberUtils;

public class FeedTypeConvertParamObject implements Serializable {

    private static final long serialVersionUID = 3072242684406457711L;

    /**
     * 业务类型
     */
    private int mBizType;

    /**
     * 业务ID
     */
    private String mBizId;

    /**
     * 帖子ID
     */
    private long mPostId;

    /**
     * 目标Feed类型
     */
    private int mTargetFeedType;



    /**
     * The field mapping is rank to bizType, name to bizId, topicId to postId and count to
     * targetFeedType. Null numeric fields become 0, so a round trip through toIdlModel turns a
     * null rank into 0 rather than null. Returns null only for a null model.
     */
    public static FeedTypeConvertParamObject fromIdlModel(TopicSummaryModel topicSummaryModel) {
        if (topicSummaryModel == null) {
            return null;
        }
        FeedTypeConvertParamObject feedTypeConvertParamObject = new FeedTypeConvertParamObject();
        feedTypeConvertParamObject.setBizType(NumberUtils.unboxOrDefault(topicSummaryModel.rank, 0));
        feedTypeConvertParamObject.setBizId(topicSummaryModel.name);
        feedTypeConvertParamObject.setPostId(NumberUtils.unboxOrDefault(topicSummaryModel.topicId, 0L));
        feedTypeConvertParamObject.setTargetFeedType(NumberUtils.unboxOrDefault(topicSummaryModel.count, 0));
        return feedTypeConvertParamObject;
    }

    /**
     * Builds the object straight from the given values with no checks, so a null bizId or a zero
     * postId is kept as given.
     */
    public static FeedTypeConvertParamObject inflateFeedTypeConvertParamObject(int bizType, String bizId, long postId, int targetFeedType) {
        FeedTypeConvertParamObject param = new FeedTypeConvertParamObject();
        param.setBizType(bizType);
        param.setBizId(bizId);
        param.setPostId(postId);
        param.setTargetFeedType(targetFeedType);
        return param;
    }

    /**
     * Reverses the mapping of fromIdlModel and always returns a new model. For example, bizType 2,
     * postId 100 and targetFeedType 1 give rank 2, topicId 100 and count 1.
     */
    public TopicSummaryModel toIdlModel() {
        TopicSummaryModel topicSummaryModel = new TopicSummaryModel();
        topicSummaryModel.rank = mBizType;
        topicSummaryModel.name = mBizId;
        topicSummaryModel.topicId = mPostId;
        topicSummaryModel.count = mTargetFeedType;
        return topicSummaryModel;
    }

    /**
     * 业务类型
     */
    public int getBizType() {
        return mBizType;
    }

    /**
     * 业务ID
     */
    public String getBizId() {
        return mBizId;
    }

    /**
     * 帖子ID
     */
    public long getPostId() {
        return mPostId;
    }

    /**
     * 目标Feed类型
     */
    public int getTargetFeedType() {
        return mTargetFeedType;
    }

    public void setBizType(int bizType) {
        mBizType = bizType;
    }

    public void setBizId(String bizId) {
        this.mBizId = bizId;
    }

    public void setPostId(long postId) {
        this.mPostId = postId;
    }

    public void setTargetFeedType(int targetFeedType) {
        this.mTargetFeedType = targetFeedType;
    }

    @Override
    public String toString() {
        return "CCPostFeedTypeConvertParamModel{" +
                "mBizType='" + mBizType + '\'' +
                ", mBizId='" + mBizId + '\'' +
                ", mPostId=" + mPostId +
                ", mTargetFeedType=" + mTargetFeedType +
                '}';
    }

    /**
     * 目标类型：必看帖
     */
    public static final int TARGET_TYPE_MUST_SEE = 1;



}
