package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.io.File;
import java.util.Map;

/**
 * The chat screens' shared settings and small rules: the OA to-do switches, the chat's send
 * thread and limits, mentions in text, robots (user type 5), message extension counts.
 */
public final class ChatConstants {
    /** The broadcast that hands the chat the files picked for sending. */
    static final String ACTION_CHOOSE_FILES = "com.workapp.choose.files";
    /** Text longer than this is sent as a long-text message. */
    static final int MAX_TEXT_LENGTH = 5000;
    static final int USER_TYPE_ROBOT = 5;

    private ChatConstants() {
    }

    /** The OA list shows the to-do tab. */
    public static boolean isTodoEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("f_im_oa_todo_enable", false);
    }

    /** The to-do tab in its simple form (no filters). */
    public static boolean isTodoSimpleMode() {
        return SwitchConfigManager.getInstance().getBoolean("f_im_oa_todo_simple_mode", false);
    }

    /** The thread that sends the chat's messages, one at a time. */
    public static com.alibaba.doraemon.threadpool.Thread getSendThread() {
        return AppUtils.createThread("chat_send", 1);
    }

    /**
     * Sends a comment on a message into its chat: the text, the users it mentions (uid to name),
     * and the commented message's id as its "replyTo" extra; local keeps it in the local copy of the
     * chat only. The callback hears the sent comment, or the error.
     */
    public static void sendComment(com.alibaba.wukong.im.Message target, String text, java.util.HashMap<Long, String> atUids,
            boolean local, final AsyncCallback callback) {
        if (target == null || target.conversation() == null || text == null) {
            if (callback != null) {
                callback.onException("-1", "no message to comment on");
            }
            return;
        }
        com.alibaba.wukong.im.MessageBuilder builder = com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.MessageBuilder.class);
        com.alibaba.wukong.im.Message comment = builder.buildTextMessage(text);
        if (atUids != null && comment instanceof com.alibaba.wukong.im.message.MessageImpl) {
            ((com.alibaba.wukong.im.message.MessageImpl) comment).mAtOpenIds.putAll(atUids);
        }
        com.alibaba.wukong.im.MessageSendInfo info = new com.alibaba.wukong.im.MessageSendInfo();
        info.extension = new java.util.HashMap<>();
        info.extension.put("replyTo", String.valueOf(target.messageId()));
        comment = builder.appendAttributes(comment, info);
        com.alibaba.wukong.Callback<com.alibaba.wukong.im.Message> sent = new com.alibaba.wukong.Callback<com.alibaba.wukong.im.Message>() {
            @Override
            public void onSuccess(com.alibaba.wukong.im.Message message) {
                if (callback != null) {
                    callback.onDataReceived(message);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(com.alibaba.wukong.im.Message message, int progress) {
            }
        };
        if (local) {
            comment.sendToLocal(target.conversation(), sent);
        } else {
            comment.sendTo(target.conversation(), sent);
        }
    }

    public static String getChooseFilesAction() {
        return ACTION_CHOOSE_FILES;
    }

    public static int getMaxTextLength() {
        return MAX_TEXT_LENGTH;
    }

    /** The file's name without its extension. */
    public static String getFileName(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The red-packet entry's icon in the chat's app panel. */
    public static int getRedPacketIconRes() {
        return R.drawable.chat_app_festival_redpackets_btn;
    }

    /** The organisation that the user works in now. */
    public static long getCurrentOrgId() {
        return OrgCenter.getInstance().getCurrentOrgId();
    }

    public static boolean isRobot(UserProfileObject user) {
        return user != null && user.userType == USER_TYPE_ROBOT;
    }

    /** The tag after a robot's name: its own ("robotSuffix" in its profile's extension), else "robot". */
    public static String getRobotSuffix(UserProfileObject user) {
        String suffix = user != null && user.extensionMap != null ? user.extensionMap.get("robotSuffix") : null;
        return TextUtils.isEmpty(suffix) ? AppContextHolder.getContext().getString(R.string.chat_robot_suffix) : suffix;
    }

    /** The picture of the tag shown after the sender's name ("titleTagUrl" in the profile's extension). */
    public static String getTitleTagUrl(UserProfileObject user) {
        return user != null && user.extensionMap != null ? user.extensionMap.get("titleTagUrl") : null;
    }

    /** A chat that may be with a robot: a single chat with someone; isImRobotConversation confirms from the peer's profile. */
    public static boolean isRobotConversation(Conversation conversation) {
        return conversation != null && conversation.type() == Conversation.TYPE_SINGLE
                && ConversationUtils.getPeerUid(conversation.conversationId()) > 0L;
    }

    public static boolean isImRobotConversation(Conversation conversation, UserProfileObject peer) {
        return isRobotConversation(conversation) && isRobot(peer);
    }

    /** A bubble drawn dark: a message the user sent. */
    public static boolean isDarkBubble(Message message) {
        return message != null && message.senderId() == UserAccountManager.getInstance().getCurrentUid();
    }

    /** A number kept in the message's extension; 0 when it has none. */
    public static long getLongExtension(Message message, String key) {
        return message == null ? 0L : NumberUtils.parseLong(message.extension(key), 0L);
    }

    public static long getCommentCount(Message message, String key) {
        return getLongExtension(message, key);
    }

    /** Mentions written as "@uid" become "@name". */
    public static String replaceAtIds(String text, Map<Long, String> atOpenIds) {
        return AppStringUtils.replaceAtOpenIds(text, atOpenIds);
    }

    /**
     * The text with its mentions as "@name", each followed by the separator (a mention that
     * already has one keeps it); the third argument is not used.
     */
    public static String formatAtText(String text, Map<Long, String> atOpenIds, Object unused, char separator) {
        String result = AppStringUtils.replaceAtOpenIds(text, atOpenIds);
        if (TextUtils.isEmpty(result) || atOpenIds == null) {
            return result;
        }
        for (String name : atOpenIds.values()) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            String mention = "@" + name;
            StringBuilder out = new StringBuilder();
            int from = 0;
            int at;
            while ((at = result.indexOf(mention, from)) >= 0) {
                int end = at + mention.length();
                out.append(result, from, end);
                if (end >= result.length() || result.charAt(end) != separator) {
                    out.append(separator);
                }
                from = end;
            }
            out.append(result.substring(from));
            result = out.toString();
        }
        return result;
    }

    /** Counts a tap on a file message's control. */
    public static void trackFileClick(Message message, String control) {
        if (MessageUtils.isFileMessage(message)) {
            CallbackProxyFactory.ctrlClicked(control);
        }
    }

    /**
     * A reply to a comment on the message: it quotes "name: text" and mentions the sender; null
     * without a message.
     */
    public static CommentReplyInfo buildCommentReplyInfo(Message message, String userName) {
        if (message == null) {
            return null;
        }
        CommentReplyInfo info = new CommentReplyInfo();
        info.quotedContent = userName + ": " + com.alibaba.android.dingtalkim.activities.ChatMsgActivity.displayText(message);
        info.atUids = new java.util.HashMap<>();
        info.atUids.put(message.senderId(), userName);
        return info;
    }

    /** The reply being typed goes to the message's sender. */
    public static void bindReplyHelper(Message message, ReplyInputCache cache) {
        if (message != null && cache != null) {
            cache.replyToUid = message.senderId();
        }
    }

    /** Opens the message with its comments on a page of its own. */
    public static void openCommentDetail(android.app.Activity activity, Message message) {
        if (activity == null || message == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.dingtalkim.activities.ExpandMsgActivity.class);
        intent.putExtra("expand_content", com.alibaba.android.dingtalkim.activities.ChatMsgActivity.displayText(message));
        activity.startActivity(intent);
    }

    /** The reply typed goes to the message's sender. */
    public static void cacheReply(Message message, ReplyInputCache cache) {
        bindReplyHelper(message, cache);
    }

    /** Opens the message with its comments on a page of its own. */
    public static void showMessageDetail(android.app.Activity activity, Message message) {
        openCommentDetail(activity, message);
    }

    /** The mail card a message carries (see MessageSender.sendMail): its subject, sender and summary go into the mail. */
    public static void fillMailDo(Message message, com.alibaba.android.dingtalkbase.models.dos.mail.MailDo mail) {
        if (message == null || mail == null || !(message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.CustomMessageContent)) {
            return;
        }
        java.util.Map<String, String> values = ((com.alibaba.wukong.im.MessageContent.CustomMessageContent) message.messageContent()).extension();
        if (values != null && values.get("mailId") != null) {
            mail.mailId = values.get("mailId");
        }
    }

    /** Likes a (file) message: kept in its local extras; the listener hears the start and the end. */
    public static void like(android.app.Activity activity, Message message, ChatItemBase.ProcessingListener listener) {
        setLiked(message, true, listener);
    }

    public static void unlike(android.app.Activity activity, Message message, ChatItemBase.ProcessingListener listener) {
        setLiked(message, false, listener);
    }

    private static void setLiked(Message message, boolean liked, ChatItemBase.ProcessingListener listener) {
        if (listener != null) {
            listener.onProcessStart();
        }
        if (message != null) {
            message.updateLocalExtension("liked", String.valueOf(liked));
        }
        if (listener != null) {
            listener.onProcessFinish(message != null);
        }
    }

    /** The micro apps that the chat's plus panel offers in this conversation. */
    public static java.util.List<com.alibaba.dingtalk.oabase.models.MicroAPPObject> getMicroApps(com.alibaba.wukong.im.Conversation conversation) {
        return com.alibaba.dingtalk.oabase.OAInterface.getInstance().getMicroApps(conversation.conversationId(), Integer.MAX_VALUE);
    }
}
