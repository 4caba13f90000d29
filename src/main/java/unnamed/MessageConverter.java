package unnamed;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns messages into what other screens show or send: the one-line summaries of OA (300, 301),
 * mail (400) and lucky-money messages, a forwardable copy of an OA card, the picture of an image
 * message for the photo browser.
 */
public final class MessageConverter {

    private MessageConverter() {
    }

    private static Map<String, String> extensionOf(Message message) {
        if (message == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.CustomMessageContent) {
            return ((MessageContent.CustomMessageContent) content).extension();
        }
        if (content instanceof MessageContent.LinkedContent) {
            return ((MessageContent.LinkedContent) content).extension();
        }
        if (content instanceof MessageContent.MediaContent) {
            return ((MessageContent.MediaContent) content).getExtension();
        }
        return null;
    }

    private static String titleOf(Message message) {
        if (message == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.LinkedContent) {
            return ((MessageContent.LinkedContent) content).title();
        }
        if (content instanceof MessageContent.TextContent) {
            return ((MessageContent.TextContent) content).text();
        }
        Map<String, String> ext = extensionOf(message);
        return ext == null ? null : ext.get("title");
    }

    private static String withTip(String tip, String text) {
        if (TextUtils.isEmpty(text)) {
            return tip == null ? "" : tip;
        }
        return tip == null ? text : tip + text;
    }

    /**
     * An OA card as a message that can be forwarded: a link with its url, title, text and
     * picture; a card without a url is copied as it is.
     */
    public static Message convert(Message message) {
        if (message == null || message.messageContent() == null) {
            return null;
        }
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.CustomMessageContent) {
            MessageContent.CustomMessageContent custom = (MessageContent.CustomMessageContent) content;
            Map<String, String> ext = custom.extension();
            if (!TextUtils.isEmpty(custom.url())) {
                String title = ext != null ? ext.get("title") : null;
                String text = ext != null ? ext.get("content") : null;
                String pic = ext != null ? ext.get("pic") : null;
                return builder.buildLinkedMessage(custom.url(), title, text, pic);
            }
        }
        return builder.buildMessage(content);
    }

    /** The summary of an OA message in a list: the tip, then the card's title. */
    public static String formatOaMessage(String oaTip, Message message) {
        return withTip(oaTip, titleOf(message));
    }

    /** The summary of an OA message in the session list. */
    public static String formatOaContent(String oaTip, Message message) {
        return formatOaMessage(oaTip, message);
    }

    /** The summary of a mail message: the tip, then the mail's subject. */
    public static String formatMailContent(String mailTip, Message message) {
        Map<String, String> ext = extensionOf(message);
        String subject = ext != null ? ext.get("subject") : null;
        return withTip(mailTip, TextUtils.isEmpty(subject) ? titleOf(message) : subject);
    }

    /** The summary of a lucky-money message: the prefix given, then the greeting it carries. */
    public static String formatLuckyMoneyContent(String prefix, Message message) {
        Map<String, String> ext = extensionOf(message);
        String congrats = ext != null ? ext.get("congrats") : null;
        return withTip(prefix, congrats);
    }

    /** A timed lucky-money plan: who sends it, and when. */
    public static String formatLuckyTimePlan(String senderNick, long timePlan) {
        String time = DateFormat.format("yyyy-MM-dd HH:mm", new Date(timePlan)).toString();
        return TextUtils.isEmpty(senderNick) ? time : senderNick + " " + time;
    }

    /** The picture of an image message for the photo browser; the original size when asked. */
    public static PhotoObject toPhotoObject(Message message, boolean original) {
        if (message == null || !(message.messageContent() instanceof MessageContent.MediaContent)) {
            return null;
        }
        MessageContent.MediaContent media = (MessageContent.MediaContent) message.messageContent();
        PhotoObject photo = new PhotoObject();
        photo.id = message.messageId();
        photo.url = media.url();
        photo.bigUrl = media.url();
        photo.smallUrl = media.url();
        if (original) {
            photo.originUrl = media.url();
        }
        Map<String, String> ext = media.getExtension();
        photo.extension = ext == null ? new HashMap<String, String>() : new HashMap<String, String>(ext);
        return photo;
    }
}
