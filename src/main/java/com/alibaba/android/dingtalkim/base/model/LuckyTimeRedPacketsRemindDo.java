package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** The remind that a timed red packet round begins; its text. */
public class LuckyTimeRedPacketsRemindDo implements Serializable {
    public String content;
}
