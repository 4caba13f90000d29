package com.alibaba.android.teleconf.data;

/**
 * One row of the call records: a finished call's record, a running conference, or the header
 * above the records. Every row has a record item, so rows sort by its begin time.
 */
public class TeleConfRecordObject {

    public enum InfoItemType {
        InfoHeader,
        InfoRunning,
        InfoRecord
    }

    public InfoItemType infoType;
    public ConfRecordItem recordItem;
    /** The running conference's details, for a running row. */
    public ApmtConfRecordItem apmtItem;

    public TeleConfRecordObject(ConfRecordItem recordItem) {
        this.infoType = InfoItemType.InfoRecord;
        this.recordItem = recordItem;
    }

    public TeleConfRecordObject(ApmtConfRecordItem apmtItem) {
        this.infoType = InfoItemType.InfoRunning;
        this.apmtItem = apmtItem;
        this.recordItem = new ConfRecordItem(apmtItem);
        if (apmtItem != null) {
            this.recordItem.beginTime = apmtItem.startTime > 0 ? apmtItem.startTime : apmtItem.beginTime;
            if (this.recordItem.recordKey == null) {
                this.recordItem.recordKey = "r_" + apmtItem.confId;
            }
        }
    }

    public TeleConfRecordObject(InfoItemType infoType) {
        this.infoType = infoType;
        this.recordItem = new ConfRecordItem(null, null, null, 0, 0, Long.MAX_VALUE, 0);
    }
}
