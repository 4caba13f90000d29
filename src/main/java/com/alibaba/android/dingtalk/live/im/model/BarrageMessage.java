package com.alibaba.android.dingtalk.live.im.model;

/** One line of a live's chat (barrage) as the chat view shows it: who said it, what and when. */
public class BarrageMessage {
    public String senderNick;
    public String content;
    public long timestamp;
    /** 1 for a system notice, which is shown without a sender. */
    public int messageType;

    @Override
    public String toString() {
        return senderNick == null || messageType == 1 ? String.valueOf(content) : senderNick + ": " + content;
    }
}
