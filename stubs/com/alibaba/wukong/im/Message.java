// Stand-in for the IM SDK's Message: one message of a conversation.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface Message extends Serializable {
    enum MessageStatus { OFFLINE, SENDING, SENT, DELETED }

    enum MessageType { UNKNOWN, NORMAL, SILENT, ENCRYPT }

    enum CreatorType { USER, SYSTEM }

    enum ReadStatus {
        UNREAD(0), READ(1);

        private final int mValue;

        ReadStatus(int value) {
            mValue = value;
        }

        public int typeValue() {
            return mValue;
        }
    }

    long messageId();

    String localId();

    Conversation conversation();

    long senderId();

    long createdAt();

    long tag();

    MessageContent messageContent();

    boolean updateMessageContent(MessageContent content, boolean saveLocal, boolean notify);

    MessageStatus status();

    MessageType messageType();

    CreatorType creatorType();

    boolean isDecrypted();

    int recallStatus();

    int shieldStatus();

    Map<Long, String> atOpenIds();

    /** Whether the message mentions the signed-in user. */
    boolean isAt();

    /** Whether the message mentions everyone (uid 0 in its mentions). */
    boolean isAtAll();

    String extension(String key);

    Map<String, String> extension();

    String privateExtension(String key);

    Map<String, String> localExtras();

    void updateLocalExtension(String key, String value);

    void updateLocalExtras(Map<String, String> extras);

    void updateLocalExtrasByKeys(Map<String, String> extras);

    void putMemoryCache(String key, String value);

    String getMemoryCache(String key);

    boolean isRead();

    boolean iHaveRead();

    void read();

    int unReadCount();

    void sendTo(Conversation conversation, Callback<Message> callback);

    void passSendTo(Conversation conversation, Callback<Message> callback);

    void sendToLocal(Conversation conversation, Callback<Message> callback);

    void messageReceivers(Callback<List<MessageReceiver>> callback);
}
