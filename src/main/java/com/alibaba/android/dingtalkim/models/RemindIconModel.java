package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/** The remind icon a conversation row shows (a birthday, ...): its image. */
public class RemindIconModel implements Serializable {
    public String mediaId;
}
