package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.util.Map;

/**
 * Rules on chat messages that several screens share: which content types a message has (files
 * 500-502, voice 3, replies), the file a file message carries, and how a message is copied for
 * forwarding.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    private static int typeOf(Message message) {
        if (message == null || message.messageContent() == null) {
            return -1;
        }
        return message.messageContent().type();
    }

    /**
     * Its sender may remind the receivers who haven't read it yet (with a DING): the message is
     * this user's own and some receivers haven't read it.
     */
    public static boolean canCancelRemind(Message message) {
        return message != null && message.senderId() == UserAccountManager.getInstance().getCurrentUid()
                && message.unReadCount() > 0;
    }

    /** A space file: content types 500, 501 and 502. */
    public static boolean isFileMessage(Message message) {
        int type = typeOf(message);
        return type == 500 || type == 501 || type == 502;
    }

    /** A voice message: content type 3. */
    public static boolean isVoiceMessage(Message message) {
        return typeOf(message) == 3;
    }

    /** A reply to another message. */
    public static boolean isReplyMessage(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.ReplyMessageContent;
    }

    /** A ding made from this message goes to all the conversation's members: it @-mentions nobody. */
    public static boolean needsMembers(Message message) {
        return message != null && (message.atOpenIds() == null || message.atOpenIds().isEmpty());
    }

    /**
     * An encrypted message can't be copied on this device: the server forwards it (transform
     * forward).
     */
    public static boolean needsTransformForward(Message message) {
        return message != null && message.messageType() == Message.MessageType.ENCRYPT;
    }

    /** A new outgoing message with the same content. */
    public static Message copyMessage(Message message) {
        if (message == null || message.messageContent() == null) {
            return null;
        }
        return IMEngine.getIMService(MessageBuilder.class).buildMessage(message.messageContent());
    }

    /** The message to forward in place of the given one: a copy of its content. */
    public static Message buildForwardMessage(Message message) {
        return copyMessage(message);
    }

    /** The file of a file message: the one the message holds, else read from its content. */
    public static SpaceDo getSpaceDo(Message message) {
        Object msg = message;
        if (msg instanceof DingtalkMessage && ((DingtalkMessage) msg).mThirdPartyDo instanceof SpaceDo) {
            return (SpaceDo) ((DingtalkMessage) msg).mThirdPartyDo;
        }
        return toSpaceDo(message);
    }

    /** The file that a file message's content describes, or null for any other message. */
    public static SpaceDo toSpaceDo(Message message) {
        if (!isFileMessage(message)) {
            return null;
        }
        MessageContent content = message.messageContent();
        Map<String, String> ext = null;
        String url = null;
        if (content instanceof MessageContent.CustomMessageContent) {
            ext = ((MessageContent.CustomMessageContent) content).extension();
            url = ((MessageContent.CustomMessageContent) content).url();
        } else if (content instanceof MessageContent.MediaContent) {
            ext = ((MessageContent.MediaContent) content).getExtension();
            url = ((MessageContent.MediaContent) content).url();
        }
        if (ext == null) {
            return null;
        }
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.spaceId = ext.get("spaceId");
        spaceDo.fileId = ext.get("fileId");
        spaceDo.fileName = ext.get("fileName");
        spaceDo.orgId = ext.get("orgId");
        spaceDo.type = ext.get("fileType");
        spaceDo.path = TextUtils.isEmpty(ext.get("path")) ? url : ext.get("path");
        spaceDo.fileSize = NumberUtils.parseLong(ext.get("fileSize"), 0L);
        return spaceDo;
    }

    /** The request of the picture carries the authorisation parameters. */
    public static void applyAuth(ImageLoader.Options options, Map<String, String> authParams) {
        if (options != null) {
            options.authParams = authParams;
        }
    }

    /** The MD5 of a sticker message's picture, as the message's extension "md5" carries it; null without. */
    public static String getEmotionMd5(Message message) {
        return message == null ? null : message.extension("md5");
    }

    /** A link card (a page with its title) opens its page; other messages are shown in place. */
    public static boolean isRoutable(Message message) {
        if (message == null || !(message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.LinkedContent)) {
            return false;
        }
        com.alibaba.wukong.im.MessageContent.LinkedContent link = (com.alibaba.wukong.im.MessageContent.LinkedContent) message.messageContent();
        return !android.text.TextUtils.isEmpty(link.url()) && !android.text.TextUtils.isEmpty(link.title());
    }

    /** A report of the cloud report service: its message carries the report's id. */
    public static boolean isCloudReport(Message message) {
        return message != null && message.extension("cloud_report_id") != null;
    }

    /** A message that stands for a Ding: it names one in its extension "dingId". */
    public static boolean isDingMessage(Message message) {
        return message != null && !TextUtils.isEmpty(message.extension("dingId"));
    }

    /** A message's text as the conversation list shows it; an absent text shows as "". */
    public static String decorateText(Message message, String text) {
        return text == null ? "" : text;
    }

    public static CharSequence decorateSpanned(Message message, android.text.SpannableString text) {
        return text == null ? "" : text;
    }

    /** The file name of an image, if it has one. */
    public static String getImageName(MessageContent content) {
        return content instanceof MessageContent.ImageContent ? ((MessageContent.ImageContent) content).filename() : null;
    }

    /** A Ding card's summary: the message's extension "summary", else "". */
    public static String getDingCardSummary(Message message, MessageContent.DingCardContent content) {
        String summary = message == null ? null : message.extension("summary");
        return summary == null ? "" : summary;
    }

    /** A multi-call record's summary: the texts of its parts, joined. */
    public static String getMultiCallSummary(MessageContent.MultiMessageContent content) {
        StringBuilder sb = new StringBuilder();
        if (content != null && content.contents() != null) {
            for (MessageContent part : content.contents()) {
                if (part instanceof MessageContent.TextContent) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(((MessageContent.TextContent) part).text());
                }
            }
        }
        return sb.toString();
    }

    /** The mini app a message shares, if it carries one. */
    public static com.alibaba.android.dingtalkim.base.model.MiniAppDo getMiniAppDo(Message message) {
        if (message instanceof DingtalkMessage && ((DingtalkMessage) message).mThirdPartyDo instanceof com.alibaba.android.dingtalkim.base.model.MiniAppDo) {
            return (com.alibaba.android.dingtalkim.base.model.MiniAppDo) ((DingtalkMessage) message).mThirdPartyDo;
        }
        return null;
    }

    /** An "elegant" message (a custom layout): its extension "elegant" is "1". */
    public static boolean isElegantMessage(Message message) {
        return message != null && "1".equals(message.extension("elegant"));
    }

    /** An interactive card: its extension "cardType" is "interactive". */
    public static boolean isInteractiveCard(Message message) {
        return message != null && "interactive".equals(message.extension("cardType"));
    }

    /** The newer interactive card: its extension "cardType" is "interactiveEx". */
    public static boolean isInteractiveCardEx(Message message) {
        return message != null && "interactiveEx".equals(message.extension("cardType"));
    }

    /** The card's name (extension "cardName"), if it has one. */
    public static String getInteractiveCardName(Message message) {
        return message == null ? null : message.extension("cardName");
    }

    /** A message that may not be replied to from its bubble (extension "replyDisabled" set to "1"). */
    public static boolean isReplyDisabled(Message message) {
        return message != null && "1".equals(message.extension("replyDisabled"));
    }

    /** A text that mentions everyone in a group: it may be turned into a group announcement. */
    public static boolean isShowAtAll2Announce(Message message) {
        return message != null && message.isAtAll() && message.conversation() != null && message.conversation().type() == 2;
    }

    /** A message that can be read: one that is still there (not recalled). */
    public static boolean isReadable(Message message) {
        return message != null && message.recallStatus() == 0;
    }

    /** Readies a message before a row shows it: the IM stand-in hands out whole messages, so nothing is left. */
    public static void preprocess(Message message) {
    }
}
