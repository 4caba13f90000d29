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

    /** Sends a picture of this device (a path or file URL) to the local copy of the chat only; origin 1 keeps it uncompressed. */
    public void sendLocalImage(String url, int origin) {
        Message message = buildImage(url, origin);
        if (message != null) {
            send(message, true);
        }
    }

    /** Sends a picture: its (compressed) url, the original's url, and whether the original goes (1). */
    public void sendImage(String url, String originUrl, int origin) {
        Message message = buildImage(origin == 1 && originUrl != null ? originUrl : url, origin);
        if (message != null) {
            send(message, false);
        }
    }

    /** Sends a batch of pictures, one message each, in order. */
    public void sendImages(java.util.List<BatchImageItem> images) {
        if (images == null) {
            return;
        }
        for (BatchImageItem item : images) {
            if (item != null) {
                sendImage(item.url, item.originUrl, item.sendOrigin);
            }
        }
    }

    private Message buildImage(String url, int origin) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        java.io.File file = new java.io.File(path);
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        Map<String, String> extension = new java.util.HashMap<>();
        extension.put("origin", String.valueOf(origin));
        return builder().buildMessage(builder().buildImageContent(url, file.length(), file.getName(), 0, 0, null, 0,
                extension, 0, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)));
    }

    /** Sends a picked video: its url, size, length (ms), size on screen and cover picture; hd sends it unreduced. */
    public void sendVideo(String url, String localPath, long size, long duration, int width, int height, String picUrl,
            String fileName, boolean hd) {
        if (url == null) {
            return;
        }
        String name = fileName != null ? fileName : new java.io.File(url).getName();
        send(builder().buildMessage(builder().buildCommonVideoContent(url, (int) size, name, "mp4", duration, width, height,
                picUrl)), false);
    }

    /** Sends a video recorded here: its file, size, length (ms), size on screen, the longest length allowed (ms) and its cover. */
    public void sendRecordedVideo(String path, long size, long duration, int width, int height, long maxDuration, String coverPath) {
        if (path == null || duration > maxDuration) {
            return;
        }
        send(builder().buildMessage(builder().buildVideoContent(path, (int) size, new java.io.File(path).getName(), "mp4",
                duration, width, height, coverPath, 0L)), false);
    }

    /** Sends an emotion of a package by its ids and picture, with the emotion's extras. */
    public void sendEmotion(String packageId, Long emotionId, Object type, Object emotionMediaId, String authMediaId,
            Map<String, String> extension) {
        String url = emotionMediaId == null ? null : String.valueOf(emotionMediaId);
        Message message = builder().buildLinkedMessage(url, null, null, url);
        MessageSendInfo info = new MessageSendInfo();
        info.extension = new java.util.HashMap<>();
        if (extension != null) {
            info.extension.putAll(extension);
        }
        info.extension.put("packageId", packageId);
        info.extension.put("emotionId", String.valueOf(emotionId));
        info.extension.put("authMediaId", authMediaId);
        send(builder().appendAttributes(message, info), false);
    }

    /** Sends a file of the cloud space. */
    public void sendSpace(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space) {
        if (space != null) {
            sendEntities(java.util.Collections.singletonList(space), null, null, null);
        }
    }

    /** Sends something picked elsewhere: a file of the cloud space, else a message as it is. */
    public void sendEntity(Object entity) {
        if (entity instanceof com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo) {
            sendSpace((com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo) entity);
        } else if (entity instanceof Message) {
            sendMessage((Message) entity);
        }
    }

    /**
     * Sends a file of this device (its path) as a file message; local keeps it in the local copy of
     * the chat only. The third flag changes nothing here.
     */
    public void sendFile(String path, boolean local, boolean flag) {
        if (path == null) {
            return;
        }
        java.io.File file = new java.io.File(path);
        Map<String, String> values = new java.util.HashMap<>();
        values.put("fileName", file.getName());
        values.put("fileSize", String.valueOf(file.length()));
        values.put("path", android.net.Uri.fromFile(file).toString());
        send(builder().buildMessage(builder().buildCustomMessageContent(ImageSender.TYPE_FILE, ImageSender.TYPE_FILE,
                android.net.Uri.fromFile(file).toString(), file.length(), values, file.getName())), local);
    }

    /** The app's body type of a mail shared to a chat. */
    public static final int TYPE_MAIL = 1800;

    /** Sends a mail as a card (its subject, sender and summary); local keeps it in the local copy of the chat only. */
    public void sendMail(MailSendToIMDo mail, boolean local) {
        if (mail == null) {
            return;
        }
        Map<String, String> values = new java.util.HashMap<>();
        values.put("mailId", mail.mailId);
        values.put("from", mail.from);
        values.put("summary", mail.summary);
        send(builder().buildMessage(builder().buildCustomMessageContent(TYPE_MAIL, TYPE_MAIL, null, 0L, values, mail.subject)), local);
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
