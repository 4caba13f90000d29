/*
 * Shared base for sent and received text bubbles. bindViews finds the text, translation, container
 * and announcement views, calls the subclass initViews and reads the feature switches. bindMessage
 * then, for each message, decides big-emoji mode and binds the formatted text with its touch,
 * long-press and double-tap listeners. It then lets the subclass bind extras and updates the
 * remind icon, the lazily inflated service layout and the duplicate button. Because holders are
 * reused, padding, background and the duplicate button are set in both branches.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public abstract class UserTextViewHolder extends ChatItemViewHolder {
    /**
     * Original padding of contentText, saved in bindViews so normal bubbles can restore it after a
     * big emoji zeroed it.
     */
    private Rect textPadding = new Rect();
    /**
     * Text size for normal messages; bindViews replaces it with the size MessageTextParser
     * resolves from contentText.
     */
    private float textSize = 24.0F;
    private MessageExtraHelper contentHelper = null;
    protected LinearLayout container;
    protected TextView contentText;
    protected TextView translateText;
    protected View divideLine;
    protected TextView announcementText;
    protected View announcementDivider;
    /**
     * Background of contentView captured in bindViews; the default setNormalBackground restores
     * it.
     */
    protected Drawable background;
    protected boolean showsTranslate;
    protected boolean showsSpanExtra;
    protected boolean canSelectText;
    private GifImageView remindView;
    View feedbackView;
    private View serviceLayout;
    private View checkAnswerView;
    private View createTicketView;
    private boolean bigEmojiEnabled;
    private TextContentHelper textHelper;
    /**
     * Set at the start of each bindMessage; the touch and long-click listeners read it to skip
     * background changes.
     */
    boolean isBigEmoji;
    private ImageView duplicateButton;
    /**
     * Created on the first bind with non-empty text and reused for every later message, because
     * its GestureDetector reads the holder at event time.
     */
    private View.OnTouchListener touchListener;

    public UserTextViewHolder(boolean isToMessage) {
        super(isToMessage);
    }

    @Override
    protected void bindViews(Activity activity, View rootView) {
        super.bindViews(activity, rootView);
        this.contentText = (TextView) this.contentView.findViewById(R.id.chatting_content_tv);
        this.duplicateButton = (ImageView)rootView.findViewById(R.id.chatting_tv_duplicate_btn);
        if(this.contentText != null) {
            this.textPadding.left = this.contentText.getPaddingLeft();
            this.textPadding.right = this.contentText.getPaddingRight();
            this.textPadding.top = this.contentText.getPaddingTop();
            this.textPadding.bottom = this.contentText.getPaddingBottom();
        }

        this.translateText = (TextView)this.contentView.findViewById(R.id.chatting_content_translate_tv);
        this.divideLine = this.contentView.findViewById(R.id.chatting_divide_line_v);
        this.container = (LinearLayout)this.contentView.findViewById(R.id.ll_container);
        this.remindView = (GifImageView)rootView.findViewById(R.id.iv_remind);
        this.background = this.contentView.getBackground();
        this.contentText.setLinkTextColor(this.getLinkColor());
        this.translateText.setLinkTextColor(this.getLinkColor());
        // initViews runs after container and the text views are found, so subclasses can use them,
        // but before the feature switches are read.
        this.initViews(rootView);
        this.showsTranslate = ChatFeatureSwitches.isTranslateEnabled();
        this.bigEmojiEnabled = ChatFeatureSwitches.isBigEmojiEnabled();
        this.showsSpanExtra = ChatFeatureSwitches.isSpanExtraEnabled();
        this.canSelectText = ChatFeatureSwitches.isTextSelectEnabled();
        this.announcementText = (TextView) rootView.findViewById(R.id.chatting_at_all_2_announcement);
        this.announcementDivider = rootView.findViewById(R.id.chatting_at_all_2_announcemen_divide_line);
        // The default 24 is passed to MessageTextParser together with contentText, and the result
        // becomes the normal font size.
        this.textSize = MessageTextParser.resolveTextSize(this.contentText, 24.0F);
        this.textHelper = new TextContentHelper(activity, rootView, this.contentText);
        this.contentHelper = new MessageExtraHelper((ChatMsgBaseActivity)activity, rootView);
        if (this.announcementText != null) {
            // The label is the inform icon string, a space, then the convert-to-announcement text.
            // Its click listener is set once and reads the current message when tapped.
            String label = AppStringUtils.concat(new String[]{AppContextHolder.getInstance().getContext().getResources().getString(R.string.icon_inform), " ", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_convert_to_group_announcement)});
            this.announcementText.setText(label);
            this.announcementText.setOnClickListener(new AnnouncementClickListener(this));
        }

    }

    protected void bindMessageContent(Activity activity, Message message) {
        boolean translateAllowed = true;
        // Big emoji are drawn without the bubble background and padding
        if (this.isBigEmoji && !chatConfig.bubbleConfig.isBubbleForced()) {
            if (this.container != null) {
                ViewCompat.setBackground(this.container, (Drawable)null);
            }

            this.contentText.setPadding(0, 0, 0, 0);
        } else {
            // Normal bubbles get the background and saved padding back, undoing a big emoji
            // previously bound to this reused holder.
            this.setNormalBackground();
            this.contentText.setPadding(this.textPadding.left, this.textPadding.top, this.textPadding.right, this.textPadding.bottom);
        }

        MessageContent content = message.messageContent();
        MessageContent.TextContent textContent = (MessageContent.TextContent) content;
        String displayText;
        // Big emoji show the raw text; other messages have their @-mentions formatted with
        // atOpenIds before display.
        if (this.isBigEmoji) {
            displayText = textContent.text();
        } else {
            Map<Long, String> atOpenIds = message.atOpenIds();
            displayText = AppStringUtils.formatAtText(textContent.text(), atOpenIds);
        }

        // The formatted text is bound to the TextView first, then to textHelper with the same font
        // size and span count.
        this.bindTextContent(activity, message.messageId(), displayText, null);
        this.textHelper.bind(message, displayText, this.isToMessage(), this.getFontSize(), true, this.getSpanCount());
        MessageExtraHelper helper = this.contentHelper;
        // Outgoing messages never allow translation in MessageExtraHelper; incoming ones always
        // do.
        if (this.isToMessage()) {
            translateAllowed = false;
        }

        helper.bind(message, translateAllowed);
    }

    protected void bindTextContent(Activity activity, long messageId, String text, String translation) {
        // Empty or null text leaves the TextView and its listeners as they were from the previous
        // bind.
        if(!TextUtils.isEmpty(text)) {
            this.contentText.setTag(text);
            MessageTextParser.setText(hostActivity, currentMessage, this.contentText, text, this.getFontSize(), this.getSpanCount());
            this.contentText.setMovementMethod(ChatLinkMovementMethod.getInstance());
            TextView textView = this.contentText;
            Activity host = this.hostActivity;
            View touchTarget;
            // Touch and long press go to the container when present, so the whole bubble reacts;
            // otherwise they go to the text itself. Both views get the same listeners.
            if (this.container == null) {
                touchTarget = textView;
            } else {
                touchTarget = this.container;
            }

            TextLongClickListener textLongClickListener = new TextLongClickListener(this, textView);
            textView.setOnLongClickListener(textLongClickListener);
            touchTarget.setOnLongClickListener(textLongClickListener);
            if(touchListener == null) {
                TextDoubleTapListener doubleTapListener = new TextDoubleTapListener(this, textView);
                GestureDetector detector = new GestureDetector(host, doubleTapListener);
                this.touchListener = new TextTouchListener(this, detector);
            }

            touchTarget.setOnTouchListener(this.touchListener);
            textView.setOnTouchListener(this.touchListener);
            this.textHelper.touchListener = this.touchListener;
        }

    }

    /**
     * Big emoji draw at a fixed 48; other text uses textSize, for example 24 unless bindViews
     * resolved another value.
     */
    private float getFontSize() {
        return this.isBigEmoji ? 48.0F : this.textSize;
    }

    /**
     * Both the sent and received subclasses are text bubbles, so for them the span-extra switch
     * alone picks 7 over 5.
     */
    private int getSpanCount() {
        return this.isTextBubble() && this.showsSpanExtra?7:5;
    }

    protected boolean isTextBubble() {
        return false;
    }

    protected abstract void setPressedBackground();

    protected abstract void bindExtra(Activity activity, Message message, int position);

    protected abstract void initViews(View rootView);

    /**
     * Restores the contentView background captured in bindViews; both subclasses override this to
     * set a drawable on container instead.
     */
    protected void setNormalBackground() {
        ViewCompat.setBackground(this.contentView, this.background);
    }

    @Override
    protected void bindMessage(Activity activity, Message message, int position) {
        // Big-emoji mode must be decided first, because getFontSize, the padding and the
        // listeners' background handling all read it.
        this.isBigEmoji = this.bigEmojiEnabled && RichTextParser.isBigEmoji(message);
        this.bindMessageContent(activity, message);
        this.bindExtra(activity, message, position);
        RemindIconHelper.bind(activity, message, this.remindView);
        int serviceState = VoiceHelper.getServiceState(message);
        // The service layout is inflated lazily, only once a message needs it
        if(this.serviceLayout == null && serviceState > 0) {
            // After inflation the stub leaves the hierarchy, so the serviceLayout null check is
            // what prevents a second lookup; holders that never need the layout skip inflation.
            ViewStub viewStub = (ViewStub)this.itemView.findViewById(R.id.stub_svr_layout);
            if(viewStub != null) {
                this.serviceLayout = viewStub.inflate();
                if (this.serviceLayout != null) {
                    this.checkAnswerView = this.serviceLayout.findViewById(R.id.check_answer);
                    this.feedbackView = this.serviceLayout.findViewById(R.id.feedback);
                    this.createTicketView = this.serviceLayout.findViewById(R.id.create_ticket);
                    View.OnClickListener serviceClickListener = new ServiceLayoutClickListener(this);
                    this.checkAnswerView.setOnClickListener(serviceClickListener);
                    this.feedbackView.setOnClickListener(serviceClickListener);
                    this.createTicketView.setOnClickListener(serviceClickListener);
                }
            }
        }

        // Called on every bind, even when the layout was never inflated and all four views are
        // null.
        SvcGroupUtils.bindServiceLayout(this.itemView, message, serviceState, this.serviceLayout, this.checkAnswerView, this.feedbackView, this.createTicketView);
        // Messages flagged as duplicates in the memory cache get the duplicate button
        if (message instanceof MessageImpl && TextUtils.equals(((MessageImpl) message).getMemoryCache("key_duplicate_message_tag"), String.valueOf(Boolean.TRUE))){
            ChatLogger.logParts(new String[]{"show add one view, mid=", String.valueOf(message.messageId())});
            CallbackProxyFactory.getStatistics().exposureManual("Chat_Detail", "im_chat_me2_show", null);
            this.duplicateButton.setVisibility(View.VISIBLE);
            // The listener captures this bound message. It is replaced or cleared on every bind,
            // so a reused holder never resends an earlier message.
            this.duplicateButton.setOnClickListener(new DuplicateViewClickListener(this, message));
        }else {
            this.duplicateButton.setVisibility(View.GONE);
            this.duplicateButton.setOnClickListener(null);
        }
    }

    /**
     * Default false; both subclasses return true, which changes TextLongClickListener's result
     * when text select is off.
     */
    protected boolean isTextSelectable() {
        return false;
    }

    @Override
    public final void limitTextLength() {
        // Sums the lengths of contentText and translateText when each is visible (0 is
        // View.VISIBLE) and has text. For example 300 + 150 = 450 exceeds 400, so the base limit
        // is skipped, while 300 alone would apply it.
        int length = 0;
        if(this.contentText != null && this.contentText.getVisibility() == 0 && this.contentText.getText() != null) {
            length = 0 + this.contentText.getText().length();
        }

        if(this.translateText != null && this.translateText.getVisibility() == 0 && this.translateText.getText() != null) {
            length += this.translateText.getText().length();
        }

        // Texts longer than 400 characters skip the base handling
        if(length <= 400) {
            super.limitTextLength();
        }

    }

    protected abstract int getLinkColor();

    @Override
    public String getAccessibilityText() {
        // Reads as the sender description, then the sent-conversation string, then contentText's
        // text.
        String sender = this.getSenderDescription();
        return AppStringUtils.concat(new String[]{sender, this.getString(R.string.dt_accessibility_conversation_send), this.getTextOf(this.contentText)});
    }

    @Override
    public String getPlainText() {
        // Plain text is the content text only; the translation is left out.
        return this.getTextOf(this.contentText);
    }




}
