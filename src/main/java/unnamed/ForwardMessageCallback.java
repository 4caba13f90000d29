/*
 * Receives the loaded source message and decides how to forward it to the target conversation.
 * Recalled or shielded messages produce only a tip. Type 1500 goes to the batch forward service
 * with ForwardBatchCallback. Other types may first be rebuilt into a new message by content type.
 * The result then gets a tag-dependent attribute and, when supported, encryption info, and is sent
 * with ForwardSendCallback. outer gives access to the presenter and forward parameters;
 * conversation is the target.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;

final class ForwardMessageCallback implements Callback {

    final ForwardCallback outer;
    final Conversation conversation;
    ForwardMessageCallback(ForwardCallback outer, Conversation conversation) {
        this.outer = outer;
        this.conversation = conversation;
    }

    @Override
    public final void onProgress(Object o, int i) {

    }

    @Override
    public final void onSuccess(Object o) {
        Message msg = (Message) o;
        if (msg != null) {
            // Recall is checked before shield, so a recalled message never reaches the forward
            // code even if it is also shielded.
            if (msg.recallStatus() != 0) {
                if (outer.presenter.view.isActive()) {
                    outer.presenter.view.showMessage("", AppContextHolder.getInstance().getContext().getString(R.string.msg_forward_failed_recall));
                }
            } else if (msg.shieldStatus() != 0) {
                if (outer.presenter.view.isActive()) {
                    outer.presenter.view.showMessage("", AppContextHolder.getInstance().getContext().getString(R.string.dt_message_shielded_tip));
                }
            } else if (msg.messageContent() != null) {
                // 1500 类型的消息走批量转发
                if (msg.messageContent().type() == 1500){
                    // The batch forward API takes a list, so the single message is wrapped in a
                    // one-element list.
                    ArrayList<Message> list = new ArrayList<Message>(1);
                    list.add(msg);
                    IMEngine.getIMService(MessageService.class).forwardWithTransformBatch(list, conversation.conversationId(), new ForwardBatchCallback(this));
                } else {
                    // By default the original message object itself is sent; the branches below
                    // replace it only in specific cases.
                    Message newMsg = msg;
                    if (msg.messageContent().type() == 201 || msg.messageContent().type() == 101) {
                        if (msg.messageContent() instanceof MessageContent.MultiMessageContent) {
                            MessageContent.MultiMessageContent multiMessage = (MessageContent.MultiMessageContent) msg.messageContent();
                            // Only when the first part of a multi-part 201 or 101 message is
                            // linked content is a fresh link message built from its url, title,
                            // text and picture. Otherwise the original is forwarded.
                            if (multiMessage.size() > 0 && multiMessage.contents().get(0) instanceof MessageContent.LinkedContent) {

                                MessageContent.LinkedContent linkedMessage = (MessageContent.LinkedContent) multiMessage.contents().get(0);
                                newMsg = IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(linkedMessage.url(), linkedMessage.title(), linkedMessage.text(), linkedMessage.picUrl());
                            }
                        }
                    } else if ((!ChatFeatureSwitches.isRichForwardSupported() && msg.messageContent().type() == 301 ) || msg.messageContent().type() == 300) {
                        // Type 300 is always converted. Type 301 is converted only while rich
                        // forwarding is not supported; otherwise it is sent as is.
                        newMsg = MessageConverter.convert(msg);
                    } else if (msg.messageContent().type() == 1201) {
                        // Type 1201 is sent as a copy rather than as the original object.
                        newMsg = MessageUtils.copyMessage(msg);
                    } else if (msg.messageContent().type() == 1200) {

                        // Type 1200 becomes a plain text message of the markdown title only when
                        // the switch is on, the content is markdown and the title is non-empty.
                        // Otherwise the original is forwarded.
                        if (SwitchConfigManager.getInstance().getBoolean("f_im_markdown_reply_filter_src", false)
                                && msg.messageContent() instanceof MessageContent.RobotMarkdownContent) {
                            String content = ((MessageContent.RobotMarkdownContent) (msg.messageContent())).title();
                            if (!TextUtils.isEmpty(content)) {
                                newMsg = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(content);
                            }
                        }
                    }

                    // Nothing is sent, and no result is shown, when the chosen message is null.
                    if (newMsg != null) {
                        // Target conversations tagged 4 get attribute 1 appended before sending.
                        if (conversation.tag() == 4L) {
                            IMEngine.getIMService(MessageBuilder.class).appendAttributes(newMsg, 1);
                        }

                        // When the target supports encryption, the message is marked as encrypted
                        // and keeps the source message's extension.
                        boolean mIsEncryptSupported = EncryptionChecker.getInstance().isEncryptSupported(conversation, true, false);
                        if (mIsEncryptSupported) {
                            MessageSendInfo messageSendInfo = new MessageSendInfo();
                            messageSendInfo.messageType = Message.MessageType.ENCRYPT;
                            messageSendInfo.extension = msg.extension();
                            newMsg = IMEngine.getIMService(MessageBuilder.class).appendAttributes(newMsg, messageSendInfo);
                        }

                        // The send result comes back through an activity-bound proxy to
                        // ForwardSendCallback, which reports it and sends any appended text.
                        newMsg.sendTo(conversation, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ForwardSendCallback(this),
                                Callback.class, outer.presenter.activity));
                    }
                }
            }
        }


    }

    /**
     * A failure to load the source message is ignored; the user sees no error.
     */
    @Override
    public final void onException(String s, String s1) {

    }
}
