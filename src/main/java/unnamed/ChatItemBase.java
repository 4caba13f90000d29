package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;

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

    /** The row's screen, its whole view and the views a message row binds (null where its layout has none). */
    protected Activity hostActivity;
    protected View rootView;
    protected View itemContainer;
    protected ViewGroup contentLayout;
    protected View bubbleView;
    protected AvatarImageView avatarView;
    protected TextView nickView;
    protected View nickPlaceholder;
    protected PersonStatusView personStatusView;
    protected TextView robotSuffixView;
    protected TextView orgNameView;
    protected ImageView titleTagView;
    protected TextView titleView;
    protected View contactCardView;
    protected TextView atTextView;
    protected MedalView medalView;
    protected CheckBox selectCheckBox;
    protected TextView timeView;
    protected View statusView;
    protected View topicContainer;
    protected View topicIconView;
    protected TextView topicCountView;
    protected TextView topicTitleView;
    protected TextView topicExtraView;
    /** Whether the row shows a message the user sent. */
    protected boolean outgoing;
    /** Whether lookups (names, medals, title tags) are cached on the screen, shared by its rows. */
    protected boolean useActivityCache = true;
    /** The chat's custom colours; null keeps the defaults. */
    protected ChatStyle chatStyle;
    /** The row's layout. */
    protected int itemType;

    public ChatItemBase() {
    }

    public ChatItemBase(View view) {
        this.view = view;
    }

    public void bindMessage(Activity activity, long ownerUid, Message message, int prevType) {
        this.hostActivity = activity;
        this.message = message;
        this.messageId = message == null ? 0L : message.messageId();
    }

    protected boolean isOutgoing() {
        return outgoing;
    }

    /** What the row learns of its conversation; a plain row uses none of it. */
    public void setConversationType(int conversationType) {
    }

    public void setConversationTag(long tag) {
    }

    public void setOrgId(long orgId) {
    }

    public void setOrgName(String orgName) {
    }

    public void setShowOnlyRealName(boolean show) {
    }

    public void setChatStyle(ChatStyle chatStyle) {
        this.chatStyle = chatStyle;
    }

    public int getItemType() {
        return itemType;
    }

    public View getNickView() {
        return nickView;
    }

    public View getAvatarView() {
        return avatarView;
    }

    public View getTimeView() {
        return timeView;
    }

    public View getStatusView() {
        return statusView;
    }

    /** Lays the row out again after its content changed. */
    protected void refreshContent() {
        View row = rootView != null ? rootView : view;
        if (row != null) {
            row.requestLayout();
        }
    }

    /** The icon font's glyph for an icon string resource. */
    protected String getIconText(int resId) {
        return hostActivity == null ? null : hostActivity.getString(resId);
    }

    protected int getColor(int resId) {
        return ResourceUtils.getColor(resId);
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
