package com.alibaba.android.teleconf.data;

import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;

import java.util.List;

/** A scheduled or running call or conference as a call record: its session, caller, start and title. */
public class ApmtConfRecordItem extends ApmtBaseObject {

    /** Whether the item is a scheduled conference or one that runs now. */
    public enum ItemInfoType {
        ApmtItemInfo,
        RunningItemInfo
    }

    public ItemInfoType itemInfoType;
    public String sessionId;
    public String confId;
    public long callerId;
    public String callerNick;
    public String avatarMediaId;
    public long beginTime;
    public long startTime;
    public boolean isMoziConf;
    public String confTitle;
    public int calleeCount;
    public List<Long> calleeIds;
    /** The conference's business type; 1: a meeting-room device hosts it. */
    public int bizType;

    public ApmtConfRecordItem() {
        this(ItemInfoType.ApmtItemInfo);
    }

    public ApmtConfRecordItem(ItemInfoType itemInfoType) {
        this.itemInfoType = itemInfoType;
    }

    /** A running video conference as the server lists it; null without a conference id. */
    public static ApmtConfRecordItem fromModel(VideoConferenceInfoModel model) {
        if (model == null || model.conferenceId == null) {
            return null;
        }
        ApmtConfRecordItem item = new ApmtConfRecordItem(ItemInfoType.RunningItemInfo);
        item.confType = ApmtConfType.APMT_VIDEO_EXTRA;
        item.confId = model.conferenceId;
        item.sessionId = model.conferenceId;
        item.confTitle = model.title;
        item.callerId = model.callerId == null ? 0L : model.callerId;
        item.callerNick = model.callerNick;
        item.avatarMediaId = model.avatarMediaId;
        item.startTime = model.startTime == null ? 0L : model.startTime;
        item.beginTime = item.startTime;
        item.bizType = model.bizType == null ? 0 : model.bizType;
        return item;
    }
}
