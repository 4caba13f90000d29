/*
 * Holds an organization account entry built from an ActivityOption: a numeric uid, name, title,
 * avatar and album-cover media ids, a business id and two integer kinds. fromIdlModel is its only
 * builder and copies each option field into one target field.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import java.io.Serializable;

import unnamed.ActivityOption;
import unnamed.NumberUtils;

public class ContentCenterOrgAccountObject implements Serializable {
    private static final long serialVersionUID = 8737324900004239736L;

    private long mOrgAccUid;
    private String mName;
    private String mTitle;
    private String mAvatarMediaId;
    private String mAlbumCoverMediaId;
    private String mBizId;
    private int mBizType;
    private int mUserType;

    public long getOrgAccUid() {
        return mOrgAccUid;
    }

    public String getName() {
        return mName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAvatarMediaId() {
        return mAvatarMediaId;
    }

    public String getAlbumCoverMediaId() {
        return mAlbumCoverMediaId;
    }

    public String getBizId() {
        return mBizId;
    }

    public int getBizType() {
        return mBizType;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setOrgAccUid(long orgAccUid) {
        mOrgAccUid = orgAccUid;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setAvatarMediaId(String avatarMediaId) {
        mAvatarMediaId = avatarMediaId;
    }

    public void setAlbumCoverMediaId(String albumCoverMediaId) {
        mAlbumCoverMediaId = albumCoverMediaId;
    }

    public void setBizId(String bizId) {
        mBizId = bizId;
    }

    public void setBizType(int bizType) {
        mBizType = bizType;
    }

    public void setUserType(int userType) {
        mUserType = userType;
    }

    /**
     * Returns null for a null option. Fields are paired as follows: uid from id, title from
     * description, avatar media id from icon, album cover media id from url, business id from
     * label, business type from sortOrder, and user type from votes. Numeric values are read
     * through NumberUtils with 0 as the default argument.
     */
    public static ContentCenterOrgAccountObject fromIdlModel(ActivityOption model) {
        if (model == null) {
            return null;
        }

        ContentCenterOrgAccountObject object = new ContentCenterOrgAccountObject();
        object.setOrgAccUid(NumberUtils.longValue(model.id, 0L));
        object.setName(model.name);
        object.setTitle(model.description);
        object.setAvatarMediaId(model.icon);
        object.setAlbumCoverMediaId(model.url);
        object.setBizId(model.label);
        object.setBizType(NumberUtils.intValue(model.sortOrder, 0));
        object.setUserType(NumberUtils.intValue(model.votes, 0));

        return object;
    }
}
