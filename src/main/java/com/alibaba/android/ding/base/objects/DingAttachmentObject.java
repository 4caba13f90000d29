package com.alibaba.android.ding.base.objects;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;

public class DingAttachmentObject {
    public boolean isCSpaceCopy;
    public Object linkContent;
    public Object type;

    public static Object getAttachment(MailDo mailDo) {
        return null;
    }

    public static DingAttachmentObject objectFromJson(String key) {
        return null;
    }

    public static String objectToJson(DingAttachmentObject dingAttachmentObject) {
        return null;
    }

    public Object toIDLModel() {
        return null;
    }
}
