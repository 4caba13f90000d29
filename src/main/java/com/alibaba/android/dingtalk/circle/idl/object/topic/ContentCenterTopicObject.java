/*
 * Holds a client-side topic built from a CirclePostObject by fromIdl, which copies strings
 * directly and parses numeric fields through NumberUtils with zero defaults. The author is
 * converted through ContentCenterUserObject.fromIdlModel.
 * ContentCenterTopicActivityDetailResultObject.fromIdl uses this class for its topic. The rest is
 * plain getters and setters.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.CirclePostObject;
import unnamed.NumberUtils;

public class ContentCenterTopicObject implements Serializable {
    private static final long serialVersionUID = -646288102266571234L;
    /**
     * Public, unlike the other fields. fromIdl never sets it, so it stays 0 unless setBizType or a
     * direct assignment changes it.
     */
    public int bizType;
    private String mAlbumMediaId;
    private ContentCenterUserObject mAuthor;
    private String mBizId;
    private long mCreateAt;
    private String mDesc;
    private String mName;
    private int mPostCount;
    private String mShowType;
    private long mTopicId;
    private int mType;
    private int mVisitCount;

    public ContentCenterTopicObject() {
    }

    public void setTopicId(long topicId) {
        this.mTopicId = topicId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setAlbumMediaId(String albumMediaId) {
        this.mAlbumMediaId = albumMediaId;
    }

    public void setAuthor(ContentCenterUserObject author) {
        this.mAuthor = author;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setShowType(String showType) {
        this.mShowType = showType;
    }

    public void setPostCount(int postCount) {
        this.mPostCount = postCount;
    }

    public void setVisitCount(int visitCount) {
        this.mVisitCount = visitCount;
    }

    public void setCreateAt(long createAt) {
        this.mCreateAt = createAt;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setBizId(String bizId) {
        this.mBizId = bizId;
    }

    public long getTopicId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.mTopicId;
    }

    public String getName() {
        return this.mName;
    }

    public String getDesc() {
        return this.mDesc;
    }

    public String getAlbumMediaId() {
        return this.mAlbumMediaId;
    }

    public ContentCenterUserObject getAuthor() {
        return this.mAuthor;
    }

    public int getType() {
        return this.mType;
    }

    public String getShowType() {
        return this.mShowType;
    }

    public int getPostCount() {
        return this.mPostCount;
    }

    public int getVisitCount() {
        return this.mVisitCount;
    }

    public long getCreateAt() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.mCreateAt;
    }

    public int getBizType() {
        return this.bizType;
    }

    public String getBizId() {
        return this.mBizId;
    }

    /**
     * Returns null for a null model. Several fields come from differently named sources: content
     * goes to name, coverMediaId to desc, shareUrl to albumMediaId and topicName to showType.
     */
    public static ContentCenterTopicObject fromIdl(CirclePostObject topicModel) {
        ContentCenterTopicObject result = null;
        if(topicModel != null) {
            ContentCenterTopicObject object = new ContentCenterTopicObject();
            // postId is parsed as a long with 0 as the default, so 0 is what a caller sees when no
            // id was parsed.
            object.setTopicId(NumberUtils.parse(topicModel.postId, 0L));
            object.setName(topicModel.content);
            object.setDesc(topicModel.coverMediaId);
            object.setAlbumMediaId(topicModel.shareUrl);
            // Null when the model has no author, since fromIdlModel returns null for null input.
            object.setAuthor(ContentCenterUserObject.fromIdlModel(topicModel.author));
            object.setType(NumberUtils.parse(topicModel.postType, 0));
            object.setShowType(topicModel.topicName);
            // likeCount becomes postCount and commentCount becomes visitCount. postType becomes
            // type. All are parsed with a 0 default.
            object.setPostCount(NumberUtils.parse(topicModel.likeCount, 0));
            object.setVisitCount(NumberUtils.parse(topicModel.commentCount, 0));
            object.setCreateAt(NumberUtils.parse(topicModel.createTime, 0L));
            object.setBizId(topicModel.bizId);
            result = object;
        }

        return result;
    }
}
