/*
 * Text bubble for outgoing messages. Besides the outgoing layouts and backgrounds, it hands
 * send-status views to a SentMessageStatusHolder. After the text is bound, it shows or hides the
 * at-all-to-announcement entry that UserTextViewHolder wires to AnnouncementClickListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.alibaba.wukong.im.Message;

public class SentTextViewHolder extends UserTextViewHolder {
    protected SentMessageStatusHolder contentHolder;

    public SentTextViewHolder() {
        super(true);
    }

    @Override
    protected void initViews(View rootView) {
        // Created during bindViews with the itemListener held at that moment; bindExtra later
        // binds it per message with holderOptions and needs it non-null.
        this.contentHolder = SentMessageStatusHolder.create(rootView, this.itemListener);
        // Applies the background at once; container is already found when bindViews calls
        // initViews.
        this.setNormalBackground();
    }

    @Override
    protected void bindExtra(Activity activity, Message message, int position) {
        this.contentHolder.bind(activity, message, this.holderOptions);
    }

    @Override
    protected final boolean isTextBubble() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chatting_item_to;
    }

    @Override
    protected int getTextLayoutRes() {
        return R.layout.chatting_item_to_text;
    }

    @Override
    protected void setPressedBackground() {
        if(this.container != null) {
            // Display type 16 selects the announcement drawables, in both the pressed and normal
            // states; every other type uses the plain outgoing drawables.
            if(this.displayType == 16L) {
                this.container.setBackgroundResource(R.drawable.announce_chatto_bg_pressed);
            } else {
                this.container.setBackgroundResource(R.drawable.im_chatto_bg_pressed);
            }
        }

    }

    @Override
    protected void setNormalBackground() {
        if(this.container != null) {
            if(this.displayType == 16L) {
                this.container.setBackgroundResource(R.drawable.announce_chatto_bg_normal);
            } else {
                this.container.setBackgroundResource(R.drawable.im_chatto_bg_normal);
            }
        }

    }

    @Override
    protected final boolean isTextSelectable() {
        return true;
    }

    @Override
    protected final int getLinkColor() {
        return Color.parseColor("#3296FA");
    }

    @Override
    protected void bindTextContent(Activity activity, long messageId, String text, String translation) {
        // The base call binds the text and its listeners first. The announcement entry is then
        // updated only when the feature switch is on, a message is bound and the conversation is
        // not encrypted; if any check fails, the entry keeps its previous visibility.
        super.bindTextContent(activity, messageId, text, translation);
        if (ChatFeatureSwitches.isAtAllToAnnouncementEnabled() && currentMessage != null && !EncryptionChecker.getInstance().isEncrypted(currentMessage.conversation(), true, true)) {
            boolean isShowAtAll2Announce = MessageUtils.isShowAtAll2Announce(currentMessage);
            if (this.announcementDivider != null) {
                this.announcementDivider.setVisibility(isShowAtAll2Announce ? View.VISIBLE : View.GONE);
            }
            if (this.announcementText != null) {
                this.announcementText.setVisibility(isShowAtAll2Announce ? View.VISIBLE : View.GONE);
            }
        }
    }
}
