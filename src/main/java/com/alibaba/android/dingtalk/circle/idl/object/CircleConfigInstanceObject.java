/*
 * Maps a generic content record (ContentModel) into a serializable circle configuration entry that
 * holds a key, a value, a type, an extension string and the business type and ID it belongs to.
 * fromIdl copies each model field into a new object through the setters. fromIdlList applies
 * fromIdl to every non-null element of a list. Callers then read the result only through the
 * getters. Numeric model fields are unboxed with zero passed as the default, while string fields
 * are assigned as they are and so may stay null.
 */
package com.alibaba.android.dingtalk.circle.idl.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CircleConfigInstanceModel;
import unnamed.ContentModel;
import unnamed.NumberUtils;
import unnamed.CollectionUtils;

public class CircleConfigInstanceObject implements Serializable {

    private static final long serialVersionUID = -8156325644760644136L;

    /**
     * 配置类型：0-UI展示相关
     */
    public static final int CONFIG_TYPE_UI_RELATED = 0;

    /**
     * 配置key：早会
     */
    public static final String CONFIG_KEY_MORNING_MEETING = "dt-morning-meeting";
    /**
     * 配置value：true
     */
    public static final String CONFIG_VALUE_TRUE = "true";



    /**
     * 配置实例ID
     * ref：{@link CircleConfigInstanceModel#contentId}
     */
    private long mConfigInstanceId;

    /**
     * 活动ID
     * ref：{@link CircleConfigInstanceModel#parentId}
     */
    private long mActivityId;

    /**
     * 配置类型
     * ref：{@link CircleConfigInstanceModel#contentType}
     */
    private int mType;

    /**
     * 配置键
     * ref：{@link CircleConfigInstanceModel#title}
     */
    private String mConfigKey;

    /**
     * 配置值
     * ref：{@link CircleConfigInstanceModel#summary}
     */
    private String mValue;

    /*
     * 扩展字符串
     *  ref：{@link CircleConfigInstanceModel#coverUrl}
     */
    private String mExtension;

    /**
     * 业务类型
     *  ref：{@link CircleConfigInstanceModel#sortOrder}
     */
    private int mBizType;

    /**
     * 业务ID
     *  ref：{@link CircleConfigInstanceModel#source}
     */
    private String mBizId;

    /**
     *@ref: {@link CircleConfigInstanceModel#sortOrder}
     */
    public int getBizType() {
        return mBizType;
    }

    /**
     *
     * @ref: {@link CircleConfigInstanceModel#source}
     */
    public String getBizId() {
        return mBizId;
    }

    public long getConfigInstanceId() {
        return mConfigInstanceId;
    }

    public long getActivityId() {
        return mActivityId;
    }

    /**
     * @return 配置类型，见 {@link CircleConfigInstanceObject#CONFIG_TYPE_UI_RELATED}
     */
    public int getType() {
        return mType;
    }

    /**
     * 配置键
     */
    public String getConfigKey() {
        return mConfigKey;
    }

    /**
     * 配置值
     */
    public String getValue() {
        return mValue;
    }

    /**
     * 扩展字符串
     *  ref：{@link CircleConfigInstanceModel#coverUrl}
     */
    public String getExtension() {
        return mExtension;
    }

    public void setConfigInstanceId(long configInstanceId) {
        mConfigInstanceId = configInstanceId;
    }

    public void setActivityId(long activityId) {
        mActivityId = activityId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setConfigKey(String configKey) {
        mConfigKey = configKey;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public void setExtension(String extension) {
        mExtension = extension;
    }

    public void setBizType(int bizType) {
        mBizType = bizType;
    }

    public void setBizId(String bizId) {
        mBizId = bizId;
    }

    /**
     * Returns null only for a null model; otherwise every field is filled in. contentId, parentId,
     * contentType and sortOrder go through NumberUtils.unboxOrDefault with 0 or 0L as the default,
     * while title, summary, coverUrl and source are assigned directly. For example, a model with
     * contentId null and title "dt-morning-meeting" yields configInstanceId 0 and configKey
     * "dt-morning-meeting".
     */
    public static CircleConfigInstanceObject fromIdl(ContentModel circleConfigInstanceModel) {
        if (circleConfigInstanceModel == null) {
            return null;
        }
        CircleConfigInstanceObject circleConfigInstanceObject = new CircleConfigInstanceObject();
        circleConfigInstanceObject.setConfigInstanceId(NumberUtils.unboxOrDefault(circleConfigInstanceModel.contentId, 0L));
        circleConfigInstanceObject.setActivityId(NumberUtils.unboxOrDefault(circleConfigInstanceModel.parentId, 0L));
        circleConfigInstanceObject.setType(NumberUtils.unboxOrDefault(circleConfigInstanceModel.contentType, 0));
        circleConfigInstanceObject.setConfigKey(circleConfigInstanceModel.title);
        circleConfigInstanceObject.setValue(circleConfigInstanceModel.summary);
        circleConfigInstanceObject.setExtension(circleConfigInstanceModel.coverUrl);
        // sortOrder feeds the business type, not any ordering, and source feeds the business ID,
        // as the field ref notes above state.
        circleConfigInstanceObject.setBizType(NumberUtils.unboxOrDefault(circleConfigInstanceModel.sortOrder, 0));
        circleConfigInstanceObject.setBizId(circleConfigInstanceModel.source);

        return circleConfigInstanceObject;
    }

    /**
     * A list that CollectionUtils.isEmpty reports empty gives null rather than an empty list. A
     * non-empty list whose elements are all null gives an empty list, so callers must handle both
     * outcomes. Surviving elements keep their input order.
     */
    public static List<CircleConfigInstanceObject> fromIdlList (List<ContentModel> circleConfigInstanceModels) {
        if (CollectionUtils.isEmpty(circleConfigInstanceModels)) {
            return null;
        }
        List<CircleConfigInstanceObject> circleConfigInstanceObjects = new ArrayList<>();
        for (ContentModel circleConfigInstanceModel : circleConfigInstanceModels) {
            // Null elements are dropped instead of mapped, so the result can be shorter than the
            // input; for example [m1, null, m2] yields two objects.
            if (circleConfigInstanceModel != null) {
                CircleConfigInstanceObject circleConfigInstanceObject = CircleConfigInstanceObject.fromIdl(circleConfigInstanceModel);
                if (circleConfigInstanceObject != null) {
                    circleConfigInstanceObjects.add(circleConfigInstanceObject);
                }
            }

        }

        return circleConfigInstanceObjects;
    }

}
