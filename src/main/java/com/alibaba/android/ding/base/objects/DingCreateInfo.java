/*
 * A caller makes a Builder, chains setters that each write one field of its info and return the
 * builder, then reads info (or createInfo, the same object). Some setters share a field:
 * setReceiverIds, setAtUids, setReceiverUids and setUids all set receiverUids, so the last call
 * wins; setSource(int) and setDingSource both set dingSource, while setSource(String) and setFrom
 * set source. dismiss and setCanceledOnTouchOutside change nothing.
 */
package com.alibaba.android.ding.base.objects;

import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.List;

/**
 * What a new DING is made from: its content, receivers, remind type, times, attachment and source.
 * Builder fills one info; its setters chain.
 */
public class DingCreateInfo implements Serializable {
    public String dingIdStr;
    public String content;
    public List<Long> receiverUids;
    public int remindType;
    public int type;
    public int dingType;
    public int bizType;
    public int createType;
    public int conversationType;
    public int dingSource;
    /**
     * Starts true, so a ding asks for confirmation unless setConfirmRequired(false) is called.
     */
    public boolean confirmRequired = true;
    public boolean silent;
    public long sendTime;
    public long startTime;
    public long endTime;
    public long messageId;
    public long seed;
    public String conversationId;
    public String source;
    /**
     * Transient: Java serialization skips the message, so a deserialized info has it null even
     * when the original had one.
     */
    public transient Message message;
    public DingAttachmentObject attachment;

    /**
     * Returns the same string as dingIdStr, typed as CharSequence.
     */
    public CharSequence getDingIdStr() {
        return dingIdStr;
    }

    public static class Builder {
        /**
         * Setters write straight into this one object, so reading info mid-chain shows the fields
         * set so far, and a builder reused for a second ding keeps the first one's values.
         */
        public final DingCreateInfo info = new DingCreateInfo();
        /** The same info, under the name some callers read. */
        public final DingCreateInfo createInfo = info;

        public void dismiss() {
        }

        public Builder setAttachment(DingAttachmentObject dingAttachmentObject) {
            info.attachment = dingAttachmentObject;
            return this;
        }

        public Builder setBizType(int value) {
            info.bizType = value;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean flag) {
            return this;
        }

        public Builder setContent(String key) {
            info.content = key;
            return this;
        }

        public Builder setConfirmRequired(boolean required) {
            info.confirmRequired = required;
            return this;
        }

        public Builder setSilent(boolean silent) {
            info.silent = silent;
            return this;
        }

        /**
         * Times and ids are stored as given; nothing here checks their range or that the end time
         * follows the start time.
         */
        public Builder setSendTime(long time) {
            info.sendTime = time;
            return this;
        }

        public Builder setConversationId(String key) {
            info.conversationId = key;
            return this;
        }

        public Builder setCreateType(int value) {
            info.createType = value;
            return this;
        }

        public Builder setDingType(int value) {
            info.dingType = value;
            return this;
        }

        public Builder setEndTime(long id) {
            info.endTime = id;
            return this;
        }

        public Builder setMessage(Message message) {
            info.message = message;
            return this;
        }

        public Builder setMessageId(long id) {
            info.messageId = id;
            return this;
        }

        public Builder setReceiverIds(List<Long> list) {
            // The caller's list itself is stored, not a copy, so changing that list later changes
            // the info's receivers.
            info.receiverUids = list;
            return this;
        }

        /** The users a message @-mentions: the ding's receivers. */
        public Builder setAtUids(List<Long> list) {
            info.receiverUids = list;
            return this;
        }

        public Builder setReceiverUids(List<Long> list) {
            info.receiverUids = list;
            return this;
        }

        public Builder setRemindType(int value) {
            info.remindType = value;
            return this;
        }

        public Builder setSeed(long id) {
            info.seed = id;
            return this;
        }

        public Builder setSource(String key) {
            info.source = key;
            return this;
        }

        /** Where the DING is made from (a module's name, e.g. "im"): its source. */
        public Builder setFrom(String from) {
            return setSource(from);
        }

        /**
         * Unlike setSource(String), this int overload sets dingSource; the argument's static type
         * decides which one runs, so setSource(1) and setSource("1") write different fields.
         */
        public Builder setSource(int source) {
            info.dingSource = source;
            return this;
        }

        public Builder setStartTime(long id) {
            info.startTime = id;
            return this;
        }

        public Builder setType(int value) {
            info.type = value;
            return this;
        }

        public Builder setUids(List<Long> list) {
            info.receiverUids = list;
            return this;
        }

        public Builder setConversationType(int value) {
            info.conversationType = value;
            return this;
        }

        public Builder setDingSource(int value) {
            info.dingSource = value;
            return this;
        }
    }
}
