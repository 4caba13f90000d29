package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** A recorded live show posted in a chat; its title. */
public class LiveRecordDo implements Serializable {
    public String title;
}
