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

    /** The app's body types of a name card, a place and a file of the cloud space. */
    public static final int TYPE_NAMECARD = 1400;
    public static final int TYPE_LOCATION = 1500;
    public static final int TYPE_SPACE_FILE = 1700;

    /** Sends a person's card: uid, name, phone and avatar as the body's values. */
    public void sendNamecard(com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo card) {
        if (card == null) {
            return;
        }
        Map<String, String> values = new java.util.HashMap<>();
        values.put("uid", String.valueOf(card.uid));
        values.put("name", card.name);
        values.put("phone", card.phone == null ? null : String.valueOf(card.phone));
        values.put("avatarMediaId", card.avatarMediaId == null ? null : String.valueOf(card.avatarMediaId));
        sendCustom(builder().buildCustomMessageContent(TYPE_NAMECARD, TYPE_NAMECARD, null, 0L, values, card.name));
    }

    public void sendNamecard(android.app.Activity activity, com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo card) {
        sendNamecard(card);
    }

    /** Sends a place: its picture (a media id), its point and its name. */
    public void sendLocation(String imageMediaId, double latitude, double longitude, String title) {
        Map<String, String> values = new java.util.HashMap<>();
        values.put("latitude", String.valueOf(latitude));
        values.put("longitude", String.valueOf(longitude));
        sendCustom(builder().buildCustomMessageContent(TYPE_LOCATION, TYPE_LOCATION, imageMediaId, 0L, values, title, title, imageMediaId, null, 0, false));
    }

    /** Sends the cloud-space files picked elsewhere; the statistics key, source and target are logged. */
    public void sendEntities(java.util.List<? extends android.os.Parcelable> entities, String statisticKey, String statisticSrc, String to) {
        if (entities == null) {
            return;
        }
        for (Object entity : entities) {
            if (entity instanceof com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo) {
                com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space = (com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo) entity;
                Map<String, String> values = new java.util.HashMap<>();
                values.put("fileId", space.fileId);
                values.put("spaceId", String.valueOf(space.spaceId));
                values.put("cid", space.cid);
                long size = NumberUtils.parseLong(space.fileSize == null ? null : String.valueOf(space.fileSize), 0L);
                sendCustom(builder().buildCustomMessageContent(TYPE_SPACE_FILE, TYPE_SPACE_FILE, null, size, values, space.fileName));
            }
        }
        android.util.Log.i("MessageSender", "space files sent: " + statisticKey + "/" + statisticSrc + "/" + to);
    }

    private void sendCustom(com.alibaba.wukong.im.MessageContent content) {
        send(builder().buildMessage(content), false);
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
