package com.alibaba.android.dingtalkim.ut;

import java.io.Serializable;

/** What the chat page needs to time its load: where it was opened from and when it was tapped. */
public class ChatActivityStatObject implements Serializable {
    public String from;
    public long clickTime;

    public ChatActivityStatObject(String from) {
        this.from = from;
        this.clickTime = System.currentTimeMillis();
    }
}
