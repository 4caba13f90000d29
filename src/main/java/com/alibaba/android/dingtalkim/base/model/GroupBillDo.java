package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** A group bill (collection) posted in a chat. */
public class GroupBillDo implements Serializable {
    /** The uid of whoever created the bill, as text. */
    public String creatorUid;
}
