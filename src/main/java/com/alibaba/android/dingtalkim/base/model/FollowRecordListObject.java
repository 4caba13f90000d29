package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.List;

/** The follow records found, and how many there are in all. */
public class FollowRecordListObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<FollowRecordObject> records;
    public int total;
}
