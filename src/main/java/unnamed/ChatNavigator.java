package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** Opens a conversation's chat page through the navigator. */
public final class ChatNavigator {
    /** The chat page of a conversation. */
    public static final String CONVERSATION_PAGE = "https://qr.app.example/page/conversation";

    private ChatNavigator() {
    }

    /** Opens the chat of the conversation id, telling the page where it was opened from. */
    public static void open(Activity activity, final String conversationId, final String from) {
        if (activity == null || TextUtils.isEmpty(conversationId)) {
            return;
        }
        navigate(activity, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("conversation_id", conversationId);
                intent.putExtra("im_navigator_from", from);
                return intent;
            }
        });
    }

    /** Opens the chat of the conversation; the rewriter adds what the page needs. */
    public static void openChat(Activity activity, final Conversation conversation, final IntentRewriter rewriter) {
        if (activity == null || conversation == null) {
            return;
        }
        navigate(activity, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("conversation_id", conversation.conversationId());
                return rewriter != null ? rewriter.onIntentRewrite(intent) : intent;
            }
        });
    }

    /** Opens the chat that holds the message. */
    public static void openChat(Activity activity, Message message, IntentRewriter rewriter) {
        if (message != null) {
            openChat(activity, message.conversation(), rewriter);
        }
    }

    private static void navigate(Activity activity, IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(CONVERSATION_PAGE, rewriter);
    }
}
