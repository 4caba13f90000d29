/*
 * Turns an event carrying a conversation id and text pieces into a system message in the open
 * chat, with an optional tappable link. The event is ignored unless the activity is alive, has a
 * conversation and chat info, and value1 matches that conversation's id. An empty value2 also ends
 * it. The `flag` field picks the path. When true, the link goes in as JSON attributes and the
 * message goes to the local store through sendToLocal. When false, the link and conversation are
 * set by reflection and the message is only pushed to the activity's message listener for display.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.base.model.SystemLinkDo;
import com.alibaba.android.dingtalkim.base.model.SystemLinkElementDo;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.message.MessageImpl;
import com.pnf.dex2jar1;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtil;
import unnamed.EventCallback;
import unnamed.DeviceRecord;

final class ChatMsgActivity$155 implements EventCallback {
    final /* synthetic */ ChatMsgActivity outer;

    ChatMsgActivity$155(ChatMsgActivity this$0) {
        this.outer = this$0;
    }

    @Override
    public final void onEvent(Object data) {
        boolean isGroupInviteCard = false;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DeviceRecord param = (DeviceRecord) data;
        // value1 must equal the current conversation id, so events meant for other chats are
        // dropped.
        if (!this.outer.isDestroyed() && this.outer.conversation != null && param != null && param.value1 != null && this.outer.getChatInfo() != null && param.value1.equals(this.outer.conversation.conversationId())) {
            String value2 = param.value2;
            if (!TextUtils.isEmpty(value2)) {
                Message msg;
                // If either the link text (value3) or the link URL (value4) is empty, a plain
                // system text message of value2 is built with no link.
                if (TextUtils.isEmpty(param.value3) || TextUtils.isEmpty(param.value4)) {
                    msg = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(value2);
                    IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, Message.CreatorType.SYSTEM);
                } else {
                    // The link covers the appended value3 span; e.g. value2 "abc" (length 3) and
                    // value3 "link" give text "abclink" with loc 3 and len 4.
                    msg = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(value2 + param.value3);
                    IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, Message.CreatorType.SYSTEM);
                    SystemLinkDo systemLinkDo = new SystemLinkDo();
                    systemLinkDo.links = new SystemLinkElementDo[]{new SystemLinkElementDo()};
                    systemLinkDo.links[0].loc = value2.length();
                    systemLinkDo.links[0].len = param.value3.length();
                    // URLs with this fixed prefix get link action 10004; all others get action 1.
                    if (param.value4.startsWith("dingtalk://dingtalkclient/page/group_invite")) {
                        isGroupInviteCard = true;
                    }
                    if (isGroupInviteCard) {
                        systemLinkDo.links[0].action = 10004;
                    } else {
                        systemLinkDo.links[0].action = 1;
                    }
                    systemLinkDo.links[0].url = param.value4;
                    systemLinkDo.links[0].color = "#1fa3ff";
                    if (param.flag) {
                        // On the flag path the link is stored as JSON under attribute key 0;
                        // otherwise it is written into the private mThirdPartyDo field, which only
                        // works for DingtalkMessage instances.
                        IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, 0L, JsonUtil.toJson(systemLinkDo));
                    } else if (msg instanceof DingtalkMessage) {
                        try {
                            Field thirdPartyDoField = DingtalkMessage.class.getDeclaredField("mThirdPartyDo");
                            thirdPartyDoField.setAccessible(true);
                            thirdPartyDoField.set(msg, systemLinkDo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This check also covers the plain-text branch, so any flagged message goes to the
                // local store and stops here.
                if (param.flag) {
                    msg.sendToLocal(this.outer.getConversation(), null);
                    return;
                }
                try {
                    // The unflagged message is never sent, so its conversation is set directly on
                    // the private field for the list to place it.
                    Field mConversationField = MessageImpl.class.getDeclaredField("mConversation");
                    mConversationField.setAccessible(true);
                    mConversationField.set(msg, this.outer.conversation);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Only a DingtalkMessage is shown; it is marked as a system message and added to
                // the listener as a one-item NORMAL batch. Any other message type is built and
                // then dropped.
                if (msg instanceof DingtalkMessage) {
                    ((DingtalkMessage) msg).msgDisplayType = MsgDisplayType.System;
                    if (this.outer.messageListener != null) {
                        List<Message> messages = new ArrayList<>();
                        messages.add(msg);
                        this.outer.messageListener.onAdded(messages, MessageListener.DataType.NORMAL);
                    }
                }
            }
        }
    }
}
