package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chatcontext.object.ChatContextObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.Collection;

/**
 * Handles one kind of chat tip (its key is the chat context type it shows): it finds the
 * conversation's context of that type and turns it into a tip message.
 */
public abstract class BaseTipHandler<T> {
    protected final String tipKey;

    protected BaseTipHandler(String tipKey) {
        this.tipKey = tipKey;
    }

    public abstract void handleTip(Conversation conversation, LocalDataRepository<ChatContextObject> repository, RepositoryCallback<T> callback);

    /** The conversation's context of this handler's type in the app's language; null when there is none. */
    public ChatContextObject findChatContext(Conversation conversation, Collection<ChatContextObject> chatContextObjects) {
        if (conversation == null || chatContextObjects == null) {
            return null;
        }
        String language = AppUtils.getLanguage();
        for (ChatContextObject object : chatContextObjects) {
            if (object != null && TextUtils.equals(object.cid, conversation.conversationId())
                    && TextUtils.equals(object.type, tipKey) && TextUtils.equals(object.language, language)) {
                return object;
            }
        }
        return null;
    }

    /** The conversation's tip message with the context's entrance tip text; null when it has no tip. */
    public static Message createTipMessage(Conversation conversation, ChatContextObject contextObject) {
        if (contextObject == null || contextObject.entranceTipObject == null
                || TextUtils.isEmpty(contextObject.entranceTipObject.text)) {
            return null;
        }
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(contextObject.entranceTipObject.text);
        if (message instanceof MessageImpl) {
            ((MessageImpl) message).mConversation = conversation;
        }
        return message;
    }
}
