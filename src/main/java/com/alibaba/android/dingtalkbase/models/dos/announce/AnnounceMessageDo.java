package com.alibaba.android.dingtalkbase.models.dos.announce;

import java.io.Serializable;

/** A group announcement posted in a chat; its text. */
public class AnnounceMessageDo implements Serializable {
    public String text;
}
