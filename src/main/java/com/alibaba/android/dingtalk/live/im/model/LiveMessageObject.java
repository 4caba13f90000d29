package com.alibaba.android.dingtalk.live.im.model;

import java.util.ArrayList;
import java.util.List;

/** A chat message of a live as the live message channel delivers it. */
public class LiveMessageObject {
    /** 1 for a system notice. */
    public int messageType;
    /** 1 for text. */
    public int contentType;
    public long timestamp;
    public String senderNick;
    public String textContent;

    /** The chat lines of the text messages; null for a null list. */
    public static List<BarrageMessage> convert(List<LiveMessageObject> messages) {
        if (messages == null) {
            return null;
        }
        List<BarrageMessage> lines = new ArrayList<>(messages.size());
        for (LiveMessageObject message : messages) {
            if (message == null || message.contentType != 1) {
                continue;
            }
            BarrageMessage line = new BarrageMessage();
            line.senderNick = message.senderNick;
            line.content = message.textContent;
            line.timestamp = message.timestamp;
            line.messageType = message.messageType;
            lines.add(line);
        }
        return lines;
    }
}
