package com.alibaba.android.ding.base.objects;

import com.alibaba.wukong.im.Message;
import java.util.List;

public class DingCreateInfo {

    public CharSequence getDingIdStr() {
        return null;
    }

    public static class Builder {
    public Object createInfo;
        public DingCreateInfo info;

        public void dismiss() {
        }

        public void setAttachment(DingAttachmentObject dingAttachmentObject) {
        }

        public Object setBizType(int value) {
            return null;
        }

        public Object setCanceledOnTouchOutside(boolean flag) {
            return null;
        }

        public void setContent(String key) {
        }

        public void setConversationId(String key) {
        }

        public Object setCreateType(int value) {
            return null;
        }

        public void setDingType(int value) {
        }

        public void setEndTime(long id) {
        }

        public void setMessage(Message message) {
        }

        public void setMessageId(long id) {
        }

        public void setReceiverIds(List<Long> list) {
        }

        public void setReceiverUids(List<Long> list) {
        }

        public void setRemindType(int value) {
        }

        public void setSeed(long id) {
        }

        public void setSource(String key) {
        }

        public void setStartTime(long id) {
        }

        public void setType(int value) {
        }

        public void setUids(List<Long> list) {
        }

        public Object setConversationType(int value) {
            return null;
        }

        public void setDingSource(int value) {
        }
    }
}
