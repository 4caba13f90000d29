/*
 * Wraps one like-ranking result: its name, type, start and end times, the list of rank entries and
 * an optional cover. The first list entry is treated as the current user's own rank, and the tips
 * and visibility helpers reach it through getCurrentUserRank. The cover helpers fall back to empty
 * strings when no cover is set.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import unnamed.CollectionUtils;

public class CircleUserLikeRankResult implements Serializable{
    private static final long serialVersionUID = 7751066011630003760L;

    private String name;

    private String type;

    private long endAt;

    private long startAt;

    private List<CircleUserLikeRank> list;

    private CircleCoverInfoObject mCoverInfo;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getEndAt() {
        return endAt;
    }

    public long getStartAt() {
        return startAt;
    }

    public List<CircleUserLikeRank> getList() {
        return list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setList(List<CircleUserLikeRank> list) {
        this.list = list;
    }

    public CircleCoverInfoObject getCoverInfo() {
        return mCoverInfo;
    }

    public void setCoverInfo(CircleCoverInfoObject coverInfo) {
        mCoverInfo = coverInfo;
    }

    /**
     * True only when a cover exists and its media id is neither null nor empty.
     */
    public boolean checkHasRankAlbumInfo () {
        return mCoverInfo != null && !TextUtils.isEmpty(mCoverInfo.getCoverMediaId());
    }

    public String getCoverTitle () {
        return mCoverInfo == null? "" : mCoverInfo.getTitle();
    }

    public String getCoverMediaId () {
        return mCoverInfo == null? "" : mCoverInfo.getCoverMediaId();
    }

    /**
     * A null or empty list gives "", while a first entry with no tips gives its null tips.
     */
    public String getCurrentUserRankTips () {
        CircleUserLikeRank myRank = getCurrentUserRank();
        String tips = myRank != null ? myRank.getTips() : "";
        return tips;
    }

    /**
     * Delegates to the first entry's own check, so a null or empty list gives false.
     */
    public boolean isCurrentUserRankVisible () {
        CircleUserLikeRank myRank = getCurrentUserRank();
        return myRank == null? false : myRank.isCurrentUserRankVisible();
    }

    /**
     * Depends on the first position of the list holding the current user's entry; returns null for
     * a null or empty list.
     */
    public CircleUserLikeRank getCurrentUserRank () {
        return CollectionUtils.isEmpty(list)? null : list.get(0);
    }
}
