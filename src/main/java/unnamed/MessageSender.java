package unnamed;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.Map;

/**
 * Sends messages into one conversation through the IM service: texts (with their @-mentions and
 * extras) and emotions. The listener hears how each send ends.
 */
public class MessageSender {
    /** Told how a send ends. */
    public interface Listener {
        void onSent(Message message);

        void onFailed(Message message, String code, String reason);
    }

    /** The conversation the messages go to; null until it is known. */
    public Conversation peer;
    public Listener listener;

    public MessageSender(Conversation conversation) {
        this.peer = conversation;
    }

    public boolean isPeerValid() {
        return peer != null && peer.conversationId() != null;
    }

    /** Sends the text, with the users it @-mentions (uid to name) and extra values. */
    public void sendText(String text, Map<Long, String> atOpenIds, Map<String, String> extension) {
        send(buildText(text, atOpenIds, extension), false);
    }

    public void send(String text, Map<Long, String> atOpenIds, Map<String, String> extension) {
        sendText(text, atOpenIds, extension);
    }

    /** The text that a user added to a forward, sent after it. */
    public void sendAppendedText(String text, Map<Long, String> atOpenIds, Map<String, String> extension) {
        sendText(text, atOpenIds, extension);
    }

    /** Puts the text in the conversation on this device only. */
    public void sendLocalText(String text, Map<Long, String> atOpenIds) {
        send(buildText(text, atOpenIds, null), true);
    }

    /** Sends an emotion: its picture as a linked message, with the emotion's ids as extras. */
    public void sendEmotion(EmotionDetailObject emotion) {
        if (emotion == null) {
            return;
        }
        String url = RichTextParser.getEmotionUrl(emotion);
        Message message = builder().buildLinkedMessage(url, null, null, url);
        MessageSendInfo info = new MessageSendInfo();
        info.extension = RichTextParser.buildEmotionExtension(emotion);
        send(builder().appendAttributes(message, info), false);
    }

    /** Sends a message built elsewhere (a picture, a file). */
    public void sendMessage(Message message) {
        send(message, false);
    }

    private static MessageBuilder builder() {
        return IMEngine.getIMService(MessageBuilder.class);
    }

    private Message buildText(String text, Map<Long, String> atOpenIds, Map<String, String> extension) {
        Message message = builder().buildTextMessage(text);
        if (atOpenIds != null && message instanceof MessageImpl) {
            ((MessageImpl) message).mAtOpenIds.putAll(atOpenIds);
        }
        if (extension != null) {
            MessageSendInfo info = new MessageSendInfo();
            info.extension = extension;
            message = builder().appendAttributes(message, info);
        }
        return message;
    }

    private void send(final Message message, boolean localOnly) {
        if (!isPeerValid() || message == null) {
            if (listener != null) {
                listener.onFailed(message, "-1", "no conversation");
            }
            return;
        }
        Callback<Message> callback = new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (listener != null) {
                    listener.onSent(sent);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onFailed(message, code, reason);
                }
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        };
        if (localOnly) {
            message.sendToLocal(peer, callback);
        } else {
            message.sendTo(peer, callback);
        }
    }
}
