package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * A row of the chat's message list, kept as its view's tag: the message it shows and its view.
 * A row found by a jump to its message lights up for a moment.
 */
public class ChatItemBase {
    private static final int HIGHLIGHT_COLOR = Color.argb(0x40, 0xff, 0xc1, 0x07);
    private static final long HIGHLIGHT_MS = 1500L;

    public long messageId;
    public Message message;
    public View view;

    public ChatItemBase() {
    }

    public ChatItemBase(View view) {
        this.view = view;
    }

    public void bindMessage(Activity activity, long ownerUid, Message message, int prevType) {
        this.message = message;
        this.messageId = message == null ? 0L : message.messageId();
    }

    /** Lights the row up, then it fades back. */
    public void highlight() {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(HIGHLIGHT_COLOR);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }, HIGHLIGHT_MS);
    }

    /** What a row hands on to its chat: it was shown, tapped, long-pressed, or one of its actions was chosen. */
    public interface OnItemActionListener {
        void onMessageShown(Message message);

        void onMessageClick(Message message);

        void onMessageLongClick(Message message);

        void onMailAction(Message message, MailAction action);

        void onResend(Message message);

        void onLike(Message message, ProcessingListener listener);

        void onUnlike(Message message, ProcessingListener listener);

        void onComment(Message message);

        void onReply(Message message);

        void onMention(Message message);

        void onMessageOpen(Message message);
    }

    /** An action on a mail card: reply, forward or reply to all, and the mail. */
    public static class MailAction {
        public static final int REPLY = 0;
        public static final int FORWARD = 1;
        public static final int REPLY_ALL = 2;

        public int action;
        public Object data;

        public MailAction(int action, Object data) {
            this.action = action;
            this.data = data;
        }
    }

    /** Told when an action on the row (a like) starts and ends. */
    public interface ProcessingListener {
        void onProcessStart();

        void onProcessFinish(boolean success);
    }
}
