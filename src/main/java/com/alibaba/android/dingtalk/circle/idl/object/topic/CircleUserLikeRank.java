/*
 * Carries one entry of a like ranking: the ranked user, the value and rank as strings, tips text,
 * an action URL and cover details. isCurrentUserRankVisible parses the two string fields to decide
 * whether the current user's own rank must be shown apart from the top entries.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import java.io.Serializable;

import unnamed.NumberUtils;

public class CircleUserLikeRank implements Serializable {
    private static final long serialVersionUID = 4194402846844635296L;

    private String mDesc;
    private ContentCenterUserObject mUser;
    private String mValue;
    private String mActionUrl;
    private String mCoverMediaId;
    private String mCoverTitle;

    private String mRank;
    private String mTips;

    /**
     * 用户点赞排名的个数
     */
    private static final int VISIBLE_RANK_ITEM_COUNT= 3;

    /**
     * Returns an empty string instead of null when no user is set, so callers can display the nick
     * directly.
     */
    public String getUserNick() {
        return mUser == null ? "" : mUser.getNick();
    }

    /**
     * Both strings are parsed with 0 as the default argument, so a missing or unparsable value or
     * rank counts as 0. The result is true only when the value is positive and the rank lies
     * beyond the top three. For example, value "5" with rank "4" gives true, rank "3" gives false,
     * and value "0" gives false whatever the rank.
     */
    public boolean isCurrentUserRankVisible() {
        return NumberUtils.parseInt(mValue, 0) > 0 && NumberUtils.parseInt(mRank, 0) > VISIBLE_RANK_ITEM_COUNT;
    }

    public String getDesc() {
        return mDesc;
    }

    public ContentCenterUserObject getUser() {
        return mUser;
    }

    public String getValue() {
        return mValue;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setUser(ContentCenterUserObject user) {
        mUser = user;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public void setActionUrl(String actionUrl) {
        mActionUrl = actionUrl;
    }

    public String getActionUrl() {
        return mActionUrl;
    }

    public String getCoverMediaId() {
        return mCoverMediaId;
    }

    public void setCoverMediaId(String coverMediaId) {
        mCoverMediaId = coverMediaId;
    }

    public void setCoverTitle(String coverTitle) {
        mCoverTitle = coverTitle;
    }

    public String getCoverTitle() {
        return mCoverTitle;
    }

    public void setRank(String rank) {
        mRank = rank;
    }

    public String getRank() {
        return mRank;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public String getTips() {
        return mTips;
    }
}
