package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * Makes a burn-after-reading (secret, tag 4) chat with a user through the IM, and opens it. A chat
 * text that is the command word saved in the preferences ("burn_chat_command") asks for one.
 */
public final class BurnChatCreator {
    private static final long TAG_SECRET = 4L;
    private static final BurnChatCreator INSTANCE = new BurnChatCreator();

    private BurnChatCreator() {
    }

    public static BurnChatCreator getInstance() {
        return INSTANCE;
    }

    /** Makes the secret chat with the user and opens it. */
    public static BurnChatContext createForUser(final Activity activity, long uid, String from,
            BurnChatContext.BurnChatCallback callback, boolean finishAfterOpen) {
        final BurnChatContext context = new BurnChatContext(callback);
        final boolean finish = finishAfterOpen;
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                BurnChatContext.BurnChatCallback c = context.take();
                if (c == null) {
                    return;
                }
                if (conversation == null) {
                    c.onException("no_conversation", "no burn chat made");
                    return;
                }
                if (AppUtils.isActivityAlive(activity)) {
                    IMInterface.getInstance().openConversation(activity, conversation.conversationId(), false);
                    if (finish) {
                        activity.finish();
                    }
                }
                c.onSuccess();
            }

            @Override
            public void onException(String code, String reason) {
                BurnChatContext.BurnChatCallback c = context.take();
                if (c != null) {
                    c.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, null, null, null, Conversation.TYPE_SINGLE, TAG_SECRET, null, uid);
        return context;
    }

    /** Makes the secret chat with the user of the profile (else the peer of the conversation). */
    public BurnChatContext create(Activity activity, UserProfileObject user, Conversation conversation, String conversationId,
            String from, BurnChatContext.BurnChatCallback callback) {
        long uid = user != null && user.uid > 0L ? user.uid : ConversationUtils.getPeerUid(conversationId);
        return createForUser(activity, uid, from, callback, false);
    }

    public BurnChatContext createBurnChat(Activity activity, UserProfileObject user, Conversation conversation,
            String conversationId, String from, BurnChatContext.BurnChatCallback callback) {
        return create(activity, user, conversation, conversationId, from, callback);
    }

    /** Whether the text sent in a single chat is the command word that asks for a secret chat. */
    public boolean isBurnChatCommand(String text, Conversation conversation, String conversationId) {
        if (TextUtils.isEmpty(text) || conversation == null || conversation.type() != Conversation.TYPE_SINGLE
                || conversation.tag() == TAG_SECRET) {
            return false;
        }
        String command = PreferenceStore.getString("burn_chat_command", null);
        return !TextUtils.isEmpty(command) && command.equals(text.trim());
    }
}
