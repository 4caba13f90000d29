package com.alibaba.android.ding.base.objects;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import android.os.Parcelable;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;

public class DingAttachmentObject {
    public boolean isCSpaceCopy;
    public SNLinkContentObject linkContent;
    public Object type;

    public static Parcelable getAttachment(MailDo mailDo) {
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

    public void getAttachment(SpaceDo spaceDo, int value) {
    }
}
