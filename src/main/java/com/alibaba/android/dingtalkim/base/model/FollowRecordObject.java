package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** One follow record: who it is about (uid, name) and what was noted. */
public class FollowRecordObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String name;
    public String content;
}
