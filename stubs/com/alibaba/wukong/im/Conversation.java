// Stand-in for the IM SDK's Conversation: a chat (single or group) of the signed-in user.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface Conversation extends Serializable {
    int TYPE_SINGLE = 1;
    int TYPE_GROUP = 2;

    enum ConversationStatus { NORMAL, QUIT, KICKOUT, DISBAND, HIDE, OFFLINE }

    enum TypingCommand { TYPING, CANCEL }

    enum TypingType { TEXT, AUDIO }

    String conversationId();

    void setCid(String cid);

    int type();

    long tag();

    String title();

    String groupIcon();

    long groupId();

    boolean groupIdSearchable();

    int totalMembers();

    int unreadMessageCount();

    void resetUnreadCount();

    boolean hasUnreadAtMeMessage();

    void updateAtMeStatus(boolean atMe);

    boolean isNotificationEnabled();

    void updateNotification(boolean enabled, Callback<Void> callback);

    long getTop();

    void stayOnTop(boolean top, Callback<Long> callback);

    void setTop(boolean top, Callback<Long> callback);

    long getLastModify();

    boolean isUserBanWords();

    void getMembers(Callback<List<Member>> callback);

    long getOwnerId();

    long getPeerId();

    boolean getOnlyOwnerModifiable();

    long getCategoryId();

    ConversationStatus status();

    String extension(String key);

    Map<String, String> extension();

    String privateExtension(String key);

    Map<String, String> localExtras();

    void updateLocalExtras(Map<String, String> extras);

    String draftMessage();

    Message latestMessage();

    MessageService messageService();

    void getMessage(long messageId, Callback<Message> callback);

    void remove();

    /** Removes the conversation from this device's list even where the server still keeps it. */
    void forceRemoveFromLocal(Callback<Void> callback);

    void updateToVisible();

    void checkUpdateConfigInfo();

    void genGroupId(Callback<Long> callback);

    void updateSearchable(Callback<Boolean> callback, boolean searchable, boolean notify);

    void updateAtAllType(int type, Callback<Boolean> callback);
}
