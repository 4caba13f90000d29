package com.alibaba.android.dingtalk.live;

import com.alibaba.android.dingtalk.livebase.model.LiveFuncMsgObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** Turns the live assistant's IM messages into the live module's notice objects. */
public final class LiveMessageHelper {
    private LiveMessageHelper() {
    }

    /** The notice of a text message; null for any other message. */
    public static LiveFuncMsgObject buildFuncMessageObject(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.TextContent)) {
            return null;
        }
        LiveFuncMsgObject object = new LiveFuncMsgObject();
        object.msgId = message.messageId();
        object.createdAt = message.createdAt();
        object.content = ((MessageContent.TextContent) message.messageContent()).text();
        return object;
    }
}
