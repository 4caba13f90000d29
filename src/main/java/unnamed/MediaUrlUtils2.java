package unnamed;

import com.alibaba.wukong.idl.im.models.AttachmentModel;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media addresses and synced messages. A media id is turned into the address of its file and
 * back; a message as the server sends it becomes the IM's message. A body's first attachment
 * carries its values: text messages (type 1) their text in the extension "text", media its
 * address, size and the rest of the extension.
 */
public final class MediaUrlUtils2 {
    private static final int TYPE_TEXT = 1;

    private MediaUrlUtils2() {
    }

    /** The address of a media id; any other text (or null) as it is. */
    public static String resolveMediaUrl(String mediaIdOrUrl) {
        return MediaIdManager.convertToUrl(mediaIdOrUrl);
    }

    /** The media id of an address; a media id (or null) as it is. */
    public static String toMediaId(String urlOrMediaId) {
        return MediaIdManager.transferToMediaIdFromUrl(urlOrMediaId);
    }

    /** The body type of a synced message: its content's type, else the message's own. */
    public static int getMessageType(BaseMessageModel model) {
        if (model == null) {
            return 0;
        }
        if (model.content != null && model.content.contentType != null) {
            return model.content.contentType;
        }
        return model.type == null ? 0 : model.type;
    }

    /** The body of the type from its attachments; null when there is none. */
    public static MessageContent buildContent(int type, List<AttachmentModel> attachments, String cid) {
        if (attachments == null || attachments.isEmpty() || attachments.get(0) == null) {
            return null;
        }
        AttachmentModel first = attachments.get(0);
        Map<String, String> extension = first.extension == null ? new HashMap<String, String>() : new HashMap<>(first.extension);
        if (type == TYPE_TEXT) {
            MessageContentImpl.TextContentImpl text = new MessageContentImpl.TextContentImpl(type);
            text.setText(extension.get("text"));
            return text;
        }
        MessageContentImpl.CustomMessageContentImpl content = new MessageContentImpl.CustomMessageContentImpl(type);
        content.setUrl(resolveMediaUrl(first.url));
        content.setSize(first.size == null ? 0 : first.size);
        content.setExtension(extension);
        return content;
    }

    /** The IM message of a synced one, in the conversation; null when the model has no message. */
    public static MessageImpl toMessage(MessageModel model, long myUid, ConversationImpl conversation) {
        if (model == null || model.baseMessage == null) {
            return null;
        }
        BaseMessageModel base = model.baseMessage;
        MessageImpl message = new MessageImpl(buildContent(getMessageType(base),
                base.content == null ? null : base.content.attachments, base.conversationId));
        message.mMid = base.messageId == null ? 0 : base.messageId;
        message.mConversation = conversation;
        message.mSenderId = base.openIdEx == null || base.openIdEx.openId == null ? 0 : base.openIdEx.openId;
        message.mCreatedAt = base.createdAt == null ? System.currentTimeMillis() : base.createdAt;
        message.mStatus = Message.MessageStatus.SENT;
        if (base.creatorType != null && base.creatorType == Message.CreatorType.SYSTEM.ordinal()) {
            message.mCreatorType = Message.CreatorType.SYSTEM;
        }
        if (base.extension != null) {
            message.mExtension.putAll(base.extension);
        }
        if (base.atOpenIds != null) {
            message.mAtOpenIds.putAll(base.atOpenIds);
        }
        if (message.mSenderId == myUid) {
            message.markRead();
        }
        return message;
    }
}
