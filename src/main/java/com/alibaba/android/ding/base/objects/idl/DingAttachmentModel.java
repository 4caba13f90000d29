package com.alibaba.android.ding.base.objects.idl;

/** A ding's attachment as the server takes it: its kind and its content (the attachment as JSON). */
public class DingAttachmentModel {
    public Integer type;
    public String content;
}
