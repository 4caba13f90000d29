/*
 * Decides how a fetched message is forwarded to the target conversation. Recalled or shielded
 * messages are refused with a tip, and content type 1500 goes through batch forwarding. Other
 * types may first be rebuilt, then get target-specific attributes, and are finally sent by
 * transform forward or a plain sendTo. Each route reports back through ForwardBatchCallback,
 * ForwardTransformCallback or ForwardSendCallback, which reach the activity through the task and
 * parent chain.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.message.MessageImpl;
import com.pnf.dex2jar1;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.SwitchConfigManager;
import unnamed.EncryptionChecker;
import unnamed.ChatFeatureSwitches;
import unnamed.MessageConverter;
import unnamed.MessageUtils;
import com.alibaba.android.rimet.R;

final class ForwardMessageCallback implements Callback {
    final ForwardConversationTask task;

    ForwardMessageCallback(ForwardConversationTask forwardConversationTask) {
        task = forwardConversationTask;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Message message = (Message) result;
        // A null message forwards nothing and shows no tip.
        if (message != null) {
            // Recall is checked before shield, so a message that is both shows only the recall
            // tip.
            if (message.recallStatus() != 0) {
                AppUtils.showTip(task.parent.activity.getString(R.string.msg_forward_failed_recall));
                return;
            }
            if (message.shieldStatus() != 0) {
                AppUtils.showTip(task.parent.activity.getString(R.string.dt_message_shielded_tip));
                return;
            }
            if (message.messageContent() != null) {
                // Type 1500 is forwarded as a one-element list and returns at once, skipping all
                // later attribute and encryption steps.
                if (message.messageContent().type() == 1500) {
                    ArrayList<Message> list = new ArrayList<>(1);
                    list.add(message);
                    IMEngine.getIMService(MessageService.class).forwardWithTransformBatch(list, task.conversation.conversationId(), CallbackProxyFactory.newCallback(new ForwardBatchCallback(this), Callback.class, task.parent.activity));
                    return;
                }
                // forwardMessage starts as the original and is replaced only by the branches
                // below; if no branch applies, the original is sent.
                Message forwardMessage = message;
                if (message.messageContent().type() == 201 || message.messageContent().type() == 101) {
                    MessageContent.MultiMessageContent multiContent = (MessageContent.MultiMessageContent) message.messageContent();
                    // For types 201 and 101, only the first item, cast to LinkedContent, is used
                    // to build a new linked message. An empty content list keeps the original.
                    if (multiContent.size() > 0) {
                        MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent) multiContent.contents().get(0);
                        forwardMessage = IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(linkedContent.url(), linkedContent.title(), linkedContent.text(), linkedContent.picUrl());
                    }
                } else {
                    // Types 300 and 301 are converted only while raw forwarding is switched off.
                    if (!ChatFeatureSwitches.isRawForwardEnabled() && (message.messageContent().type() == 301 || message.messageContent().type() == 300)) {
                        forwardMessage = MessageConverter.convert(message);
                    } else
                    if (message.messageContent().type() == 1201) {
                        forwardMessage = MessageUtils.buildForwardMessage(message);
                    } else
                    if (message.messageContent().type() == 1200 && SwitchConfigManager.getInstance().getBoolean("f_im_markdown_reply_filter_src", false) && (message.messageContent() instanceof MessageContent.RobotMarkdownContent)) {
                        String title = ((MessageContent.RobotMarkdownContent) message.messageContent()).title();
                        if (!TextUtils.isEmpty(title)) {
                            forwardMessage = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(title);
                        }
                    }
                }
                // If a rebuild step yields null, nothing is sent and no tip is shown.
                if (forwardMessage != null) {
                    boolean transformForward;
                    if (MessageUtils.needsTransformForward(message)) {
                        transformForward = true;
                    } else {
                        transformForward = false;
                    }
                    if (task.conversation.tag() == 4L) {
                        IMEngine.getIMService(MessageBuilder.class).appendAttributes(forwardMessage, 1);
                    }
                    // Encrypt-type send info, carrying the source message's extension, is added
                    // only when the target needs encryption and the message is not a
                    // transform-forward one.
                    if (EncryptionChecker.getInstance().shouldEncrypt(task.conversation, true, false) && !MessageUtils.needsTransformForward(message)) {
                        MessageSendInfo sendInfo = new MessageSendInfo();
                        sendInfo.messageType = Message.MessageType.ENCRYPT;
                        sendInfo.extension = message.extension();
                        forwardMessage = IMEngine.getIMService(MessageBuilder.class).appendAttributes(forwardMessage, sendInfo);
                    }
                    // Transform forward passes the original message and the parent's target cid.
                    // The rebuilt forwardMessage is sent only in the else branch, which also runs
                    // when the message needs transforming but the switch is off.
                    if (transformForward && ChatFeatureSwitches.isTransformForwardEnabled()) {
                        IMEngine.getIMService(MessageService.class).forwardWithTransform((MessageImpl) message, task.parent.targetCid, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ForwardTransformCallback(this), Callback.class, task.parent.activity));
                    } else {
                        forwardMessage.sendTo(task.conversation, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ForwardSendCallback(this), Callback.class, task.parent.activity));
                    }
                }
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
