package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Message;

/**
 * One row of a chat: the row's layout ({@link #getLayoutRes()}) holds a stub ({@code chatting_content_stub})
 * that the bubble's own layout ({@link #getTextLayoutRes()}) fills; {@link #bind} shows a message in it.
 * Outgoing rows ("to" messages) and incoming ones differ in their layouts and in what a bind allows.
 */
public abstract class ChatItemViewHolder {
    /** What a row hands on to the chat screen. */
    public interface ItemListener {
        void onReplyClick(Message message);
    }

    /** How the chat shows its rows. */
    public static final class HolderOptions {
        public boolean showReadStatus = true;
    }

    /** The chat bubbles' settings. */
    public static final class BubbleConfig {
        boolean bubbleForced;

        /** Whether every message keeps its bubble (big emotions too). */
        public boolean isBubbleForced() {
            return bubbleForced;
        }
    }

    public static final class ChatConfig {
        public final BubbleConfig bubbleConfig = new BubbleConfig();
    }

    protected static final ChatConfig chatConfig = new ChatConfig();

    private final boolean toMessage;
    protected Activity hostActivity;
    protected View itemView;
    protected View contentView;
    public Message currentMessage;
    protected ItemListener itemListener;
    protected HolderOptions holderOptions = new HolderOptions();
    /** The message's display type (16: an announcement). */
    protected long displayType;

    protected ChatItemViewHolder(boolean isToMessage) {
        this.toMessage = isToMessage;
    }

    public final boolean isToMessage() {
        return toMessage;
    }

    protected abstract int getLayoutRes();

    protected abstract int getTextLayoutRes();

    protected abstract void bindMessage(Activity activity, Message message, int position);

    public final void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    /** Inflates the row with its bubble and binds its views; the row keeps this holder as its tag. */
    public View createView(Activity activity, ViewGroup parent) {
        View root = LayoutInflater.from(activity).inflate(getLayoutRes(), parent, false);
        ViewStub stub = (ViewStub) root.findViewById(R.id.chatting_content_stub);
        stub.setLayoutResource(getTextLayoutRes());
        contentView = stub.inflate();
        root.setTag(this);
        bindViews(activity, root);
        return root;
    }

    protected void bindViews(Activity activity, View rootView) {
        this.hostActivity = activity;
        this.itemView = rootView;
    }

    /** Shows message in the row. */
    public void bind(Activity activity, Message message, int position) {
        this.currentMessage = message;
        Object type = message instanceof DingtalkMessage ? ((DingtalkMessage) message).msgDisplayType : null;
        this.displayType = type instanceof Number ? ((Number) type).longValue() : 0L;
        itemView.setTag(R.id.item_message_data, message);
        bindMessage(activity, message, position);
        limitTextLength();
        itemView.setContentDescription(getAccessibilityText());
    }

    /** Very long bubbles are not read out whole: the description is dropped above 400 characters. */
    public void limitTextLength() {
        CharSequence description = itemView == null ? null : itemView.getContentDescription();
        if (description != null && description.length() > 400) {
            itemView.setContentDescription(description.subSequence(0, 400));
        }
    }

    public String getAccessibilityText() {
        return getPlainText();
    }

    public String getPlainText() {
        return "";
    }

    /** Who sent the bound message, as the chat names them (nick, else uid). */
    protected String getSenderDescription() {
        if (currentMessage == null) {
            return "";
        }
        UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(currentMessage.senderId());
        return profile != null && profile.nick != null ? profile.nick : String.valueOf(currentMessage.senderId());
    }

    protected String getString(int resId) {
        return hostActivity.getString(resId);
    }

    protected String getTextOf(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }
}
