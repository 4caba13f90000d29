/*
 * Describes an activity instance: its ids, name, time range, business type and id, album media id,
 * description and a list of config instances. fromIdl is the only builder shown. It fills each
 * field from a TopicDetailModel, parses numeric fields with 0 as the default argument, and
 * converts the contents list through CircleConfigInstanceObject.fromIdlList.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import com.alibaba.android.dingtalk.circle.idl.object.CircleConfigInstanceObject;

import java.io.Serializable;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.TopicDetailModel;

public class ContentCenterActivityInstanceObject implements Serializable {
    private static final long serialVersionUID = -2232111776704004791L;

    private long mActivityInstanceId;
    private String mName;
    private long mTemplateId;
    private long mStartAt;
    private long mEndAt;
    private int mBizType;
    private String mBizId;
    private long mTopicId;
    private String mAlbumMediaId;
    private String mDesc;

    private List<CircleConfigInstanceObject> mConfigList;

    public void setActivityInstanceId(long activityInstanceId) {
        mActivityInstanceId = activityInstanceId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setTemplateId(long templateId) {
        mTemplateId = templateId;
    }

    public void setStartAt(long startAt) {
        mStartAt = startAt;
    }

    public void setEndAt(long endAt) {
        mEndAt = endAt;
    }

    public void setBizType(int bizType) {
        mBizType = bizType;
    }

    public void setBizId(String bizId) {
        mBizId = bizId;
    }

    public void setTopicId(long topicId) {
        mTopicId = topicId;
    }

    public void setAlbumMediaId(String albumMediaId) {
        mAlbumMediaId = albumMediaId;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public long getActivityInstanceId() {
        return mActivityInstanceId;
    }

    public String getName() {
        return mName;
    }

    public long getTemplateId() {
        return mTemplateId;
    }

    public long getStartAt() {
        return mStartAt;
    }

    public long getEndAt() {
        return mEndAt;
    }

    public int getBizType() {
        return mBizType;
    }

    public String getBizId() {
        return mBizId;
    }

    public long getTopicId() {
        return mTopicId;
    }

    public String getAlbumMediaId() {
        return mAlbumMediaId;
    }

    public String getDesc() {
        return mDesc;
    }

    public List<CircleConfigInstanceObject> getConfigList() {
        return mConfigList;
    }

    public void setConfigList(List<CircleConfigInstanceObject> configList) {
        mConfigList = configList;
    }

    /**
     * Returns null for a null model. Each target field takes a model field with a different name,
     * so the pairing has to be read line by line. The activity instance id comes from topicId,
     * template id from createTime, start from updateTime and end from authorId. Business type
     * comes from status, business id from coverUrl, topic id from viewCount, album media id from
     * description and description from category. Changing either side of this table changes what
     * every caller of the getters reads.
     */
    public static ContentCenterActivityInstanceObject fromIdl(TopicDetailModel model) {
        if (model == null) {
            return null;
        }

        ContentCenterActivityInstanceObject object = new ContentCenterActivityInstanceObject();
        // Numeric values go through NumberUtils with 0 passed as the default value, so a 0 in
        // these fields does not by itself tell an absent value from a real zero.
        object.setActivityInstanceId(NumberUtils.longValue(model.topicId, 0L));
        object.setName(model.title);
        object.setTemplateId(NumberUtils.longValue(model.createTime, 0L));
        object.setStartAt(NumberUtils.longValue(model.updateTime, 0L));
        object.setEndAt(NumberUtils.longValue(model.authorId, 0L));
        object.setBizType(NumberUtils.intValue(model.status, 0));
        object.setBizId(model.coverUrl);
        object.setTopicId(NumberUtils.longValue(model.viewCount, 0L));
        object.setAlbumMediaId(model.description);
        object.setDesc(model.category);
        // The contents list is handed to CircleConfigInstanceObject.fromIdlList whole; its
        // handling of null or empty lists is decided there.
        object.setConfigList(CircleConfigInstanceObject.fromIdlList(model.contents));

        return object;
    }
}
