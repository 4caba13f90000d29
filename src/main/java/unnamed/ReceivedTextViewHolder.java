/*
 * Text bubble for incoming messages. It supplies the incoming layouts, bubble backgrounds,
 * selectable text and link colour to UserTextViewHolder, and adds a reply bar. The bar has a
 * reply-text area that forwards to the item listener and an emotion area that opens a
 * reply-emotion popup. The holder itself is the click listener for both areas and tells them apart
 * by view id.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.wukong.im.Message;

public class ReceivedTextViewHolder extends UserTextViewHolder implements View.OnClickListener {
    /**
     * Reply bar container; null when the inflated layout lacks it, in which case bindExtra does
     * nothing.
     */
    private View replyLayout;
    private View dividerLine;
    private View replyEmotionView;

    public ReceivedTextViewHolder() {
        super(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chatting_item_from;
    }

    @Override
    protected int getTextLayoutRes() {
        return R.layout.chatting_item_from_text;
    }

    @Override
    protected void initViews(View rootView) {
        // Called from UserTextViewHolder.bindViews once the shared views are found; the null
        // checks let a layout without the reply views pass.
        this.replyLayout = rootView.findViewById(R.id.layout_reply);
        View replyTextView = rootView.findViewById(R.id.rl_reply_text);
        this.dividerLine = rootView.findViewById(R.id.divider_line);
        this.replyEmotionView = rootView.findViewById(R.id.ll_reply_emotion);
        if(replyTextView != null) {
            replyTextView.setOnClickListener(this);
        }

        if(this.replyEmotionView != null) {
            this.replyEmotionView.setOnClickListener(this);
        }

    }

    @Override
    protected final boolean isTextBubble() {
        return true;
    }

    @Override
    protected void bindExtra(Activity activity, Message message, int position) {
        if(this.replyLayout != null) {
            ViewGroup.LayoutParams params;
            // The reply bar is only shown for messages that mention the user
            if(this.currentMessage != null && (this.currentMessage.isAt() || this.currentMessage.isAtAll()) && !MessageUtils.isReplyDisabled(message)) {
                this.replyLayout.setVisibility(View.VISIBLE);
                // When reply emotions are allowed for the conversation, the bar's width is set to
                // the content width and the emotion area and its divider are shown; otherwise the
                // width is set to match parent (-1) and both are hidden.
                if(!ConversationUtils.hidesReplyEmotion(this.currentMessage.conversation())) {
                    params = this.replyLayout.getLayoutParams();
                    params.width = (int)activity.getResources().getDimension(R.dimen.im_md_content_width);
                    this.replyEmotionView.setVisibility(View.VISIBLE);
                    this.dividerLine.setVisibility(View.VISIBLE);
                } else {
                    params = this.replyLayout.getLayoutParams();
                    params.width = -1;
                    this.replyLayout.setLayoutParams(params);
                    this.replyEmotionView.setVisibility(View.GONE);
                    this.dividerLine.setVisibility(View.GONE);
                }
            } else {
                // Not mentioned, or replies disabled: hide the bar and its parts. Because holders
                // are reused, each branch sets every reply view's visibility, so nothing from the
                // previous message remains.
                params = this.replyLayout.getLayoutParams();
                params.width = -1;
                this.replyLayout.setVisibility(View.GONE);
                this.replyEmotionView.setVisibility(View.GONE);
                this.dividerLine.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void setPressedBackground() {
        if(this.container != null) {
            this.container.setBackgroundResource(R.drawable.im_chatfrom_bg_pressed);
        }

    }

    @Override
    protected void setNormalBackground() {
        if(this.container != null) {
            this.container.setBackgroundResource(R.drawable.im_chatfrom_bg_normal);
        }

    }

    /**
     * True for incoming bubbles, so TextLongClickListener returns false unless the text-select
     * switch is on.
     */
    @Override
    protected final boolean isTextSelectable() {
        return true;
    }

    @Override
    protected final int getLinkColor() {
        return Color.parseColor("#3296FA");
    }

    @Override
    public void onClick(View view) {
        // Both reply areas share this handler; currentMessage is read at click time, so it is the
        // message last bound.
        int id = view.getId();
        if(id == R.id.rl_reply_text) {
            if(this.itemListener != null) {
                this.itemListener.onReplyClick(this.currentMessage);
            }
        } else if(id == R.id.ll_reply_emotion) {
            ReplyEmotionPopupWindow popupWindow;
            // The popup uses the holder's host activity and is anchored to the tapped emotion
            // view.
            popupWindow = new ReplyEmotionPopupWindow(this.hostActivity, this.currentMessage);
            popupWindow.show(view, DimenValues.dp2);
        }

    }
}
