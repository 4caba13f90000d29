package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MessageSender;

/**
 * The chat screen of one conversation: it finds the conversation of the intent's
 * "conversation_id" (or takes the "conversation" it carries), shows its messages oldest first,
 * follows new ones, and sends what the user types in the input panel.
 */
public class ChatMsgActivity extends ChatMsgBaseActivity implements unnamed.ChatInputProxy, unnamed.ChatEventListener {
    public static final String TAG = "ChatMsgActivity";
    /** The tag the photo picker is opened with from a chat. */
    public static final String emptyTag = "";
    private static final int PAGE_SIZE = 20;

    public Conversation conversation;
    public String conversationId;
    public MessageSender messageSender;
    public MessageAdapter messageAdapter;
    public ListView msgList;
    public InputPanel onPrepareLayout;
    public TextView titleView;
    /** 0: keyboard input, 1: reply/comment input, 2: emotion board shown. */
    public int inputMode;
    public Handler messageHandler;
    public String pendingText;
    public boolean autoTranslateEnabled;
    public boolean isGifSelected;
    public boolean emotionPanelShown;
    /** The emotion board under the input panel; shown by showEmotionBoard. */
    public com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView emotionFooter;
    /** The chat's context tips over the input; none is set up yet. */
    public ContextPresenter contextPresenter;
    public boolean groupTipsLoaded;
    public boolean forceShowKeyboard;
    public boolean videoSendCancelled;
    /** The seed of the message menu this chat opened; a forward result carries it back. */
    public long menuSeed;
    /** The broadcast of the message menu's comment action: reply to a comment on a message. */
    public static final String ACTION_COMMENT_REPLY = "com.workapp.msg.comment.reply";
    /** The seed of the message menu open now; a comment reply carries it back. */
    public long currentMenuSeed = System.nanoTime();
    /** The message that the text being typed replies to. */
    public unnamed.ReplyInputCache replyHelper = new unnamed.ReplyInputCache();
    public unnamed.ChatMessageHandler chatMessageHandler = new unnamed.ChatMessageHandler();
    private final CommentReplyReceiver commentReplyReceiver = new CommentReplyReceiver(this);
    private final ChatMsgReceiver chatMsgReceiver = new ChatMsgReceiver(this);
    /** The broadcast that replies to a message quoting it in markdown (a robot's or a service group's answer). */
    public static final String ACTION_MARKDOWN_REPLY = "com.workapp.msg.markdown.reply";
    public final unnamed.TextInputManager textInputManager = new unnamed.TextInputManager(replyHelper);
    private final com.alibaba.android.dingtalkim.chat.chatinput.MarkdownReplyReceiver markdownReplyReceiver =
            new com.alibaba.android.dingtalkim.chat.chatinput.MarkdownReplyReceiver(this, this);
    /** The broadcast that hands this chat a message to send at once (a quick reply). */
    public static final String ACTION_QUICK_SEND = "com.workapp.msg.quick_send";
    /** The people picked last (for a call, a DING or an @). */
    public java.util.List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> userIdentities;
    /** The seed of the @ pick this chat opened; the pick result carries it back. */
    public long anchorMsgId = System.nanoTime();
    /** The people @-mentioned in the text being typed. */
    public final MentionManager mentionManager = new MentionManager();
    public String title;
    /** The conversation is an enterprise group: its tag shows by the title. */
    public boolean enterpriseGroupShown;
    public MessageAdapter adapter;
    private final unnamed.ImageCache.Holder cacheHolder = new unnamed.ImageCache.Holder();
    /** The picked message rows of a long screenshot and their heights. */
    public final ListHolder listHolder = new ListHolder();
    /** The visible chat (captured as the screenshot's header) and the view whose background it has. */
    public View dividerView;
    public View avatarView;
    public unnamed.ContentScroller titleBar;
    public com.alibaba.android.dingtalkim.chat.screenshot.ScreenshotView screenshotView;
    private boolean loadingStarted;
    private final FriendAcceptReceiver friendAcceptReceiver = new FriendAcceptReceiver(this);
    private final AutoTranslateReceiver autoTranslateReceiver = new AutoTranslateReceiver(this);
    private boolean commenting;
    private boolean responding;
    public Context context;
    /** The size (sp) an emotion picked on the board takes in the input. */
    public int getInputPanelVisibility = 20;
    /** When the last custom emotion was sent (ms): the board sends at most one a second. */
    public long lastCheckTime;
    /** The tabs of the emotion board: the emojis, and the user's favourite stickers. */
    public final unnamed.EmotionCategory emojiCategory =
            new unnamed.EmotionCategory(unnamed.EmotionCategory.TYPE_EMOJI, R.string.dt_im_emotion_tab_emoji);
    public final unnamed.EmotionCategory favoriteCategory =
            new unnamed.EmotionCategory(unnamed.EmotionCategory.TYPE_COLLECTION, R.string.dt_im_emotion_tab_favorite);
    /** A popup over the input (the message menu's), and the more panel under it; null while there is none. */
    public PopupPanel floatingPopup;
    public PopupPanel morePanel;
    /** The message list, and the loader that fills it around one message (a jump to it). */
    public com.alibaba.android.dingtalkim.imtools.ChatMsgListView msgListView;
    public unnamed.MessageLoader getAppMenuHelper;
    /** After a jump: how many messages were unread, and the anchor the conversation's local extras named. */
    public int anchorIndex;
    public String anchorType;
    public String anchorMessageId2;
    /** The text of a reply draft restored with the message it answers. */
    public String replyDraft;
    /** The chat itself, as the rows' actions reach it. */
    public Activity activity;
    /** The message the unread tip points at: once its row shows, the tip goes. */
    public Message pendingMessage;
    /** What a tap and a long press on a row do. */
    public ChatSession chatSession = new ChatSession(this);
    /** The chat's parameters that the message menu's handlers get. */
    public final Map<String, String> chatParams = new HashMap<>();
    public AtMentionHelper atMentionHelper = new AtMentionHelper(this);
    /** The last card message (type 700) shown in the list. */
    public long shownCardMessageId;
    /** Shown over the chat while a voice message is recorded. */
    public View voiceRecordView;
    /** The "+" panel: its entries, what builds them, and what this kind of chat changes in them. */
    public com.alibaba.android.dingtalkbase.models.AddAppContainer addAppContainer;
    public unnamed.ChatPlusPanel chatPlusPanel;
    public unnamed.AppMenuHelper appMenuHelper;
    public LinearLayout plusPanelView;
    /** The emotion search over the input; null while the chat has none. */
    public PopupPanel emotionSearchCenter;
    /** Scrolls and taps on the message list: they close the input's boards. */
    public ListGestureHelper gestureHelper;
    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType type) {
            onMessagesReceived(messages, type);
        }

        @Override
        public void onRemoved(List<Message> messages) {
            if (messageAdapter != null) {
                messageAdapter.remove(messages);
            }
        }

        @Override
        public void onChanged(List<Message> messages) {
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        messageHandler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.chat_msg_activity);
        Object given = getIntent() == null ? null : getIntent().getSerializableExtra("conversation");
        if (given instanceof Conversation) {
            conversation = (Conversation) given;
        }
        setupOneBox(true);
        onPrepareLayout();
        initViews();
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(friendAcceptReceiver,
                new android.content.IntentFilter("action_friend_request_status_changed"));
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(autoTranslateReceiver,
                new android.content.IntentFilter(unnamed.TranslateSettings.ACTION_AUTO_TRANSLATE_CHANGED));
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(commentReplyReceiver,
                new android.content.IntentFilter(ACTION_COMMENT_REPLY));
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[]{"finish_chat", "com.workapp.choose.people.from.group.member",
                "com.workapp.ding.settings", "com.workapp.conversation.title.CHANGED",
                "com.workapp.CONVERSATION_ENTERPRISE_CHANGED", "com.workapp.conversation.FORWARD", "com.workapp.msg.at",
                "com.workapp.msg.update", "com.workapp.msg.sender.update", "com.workapp.choose.people.from.contact",
                "com.workapp.msg.send", "com.workapp.action.poi_info", "com.workapp.org.sync",
                "com.workapp.org_employee_change", "action_decrypt_msg_in_conversation", getFilePickerPath(),
                getQuickSendKey(), "intent_key_back_to_chat_msg_activity_show_keyboard", unnamed.DocConsts.ACTION_DOC_FILE,
                "broad_cast_action_clear_manual", "action_msg_list_scroll_to", "intent_action_multiselect_screenshot",
                "intent_action_refresh_setting_red_dot", "com.workapp.action.darkthemechange"}) {
            filter.addAction(action);
        }
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(chatMsgReceiver, filter);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(markdownReplyReceiver,
                new android.content.IntentFilter(ACTION_MARKDOWN_REPLY));
        handleIntent(getIntent());
    }

    /** The peer of this single chat accepted the user's friend request: the chat loads its conversation again. */
    public void onFriendAccepted() {
        bindConversationId(conversationId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Builds the input panel into its place. */
    protected void onPrepareLayout() {
        ViewGroup holder = (ViewGroup) findViewById(R.id.chat_input_panel);
        onPrepareLayout = new InputPanel(this);
        holder.addView(onPrepareLayout);
        onPrepareLayout.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        onPrepareLayout.getSendMessageEditText().setOnTouchListener(new ChatMsgActivity$28(this));
        onPrepareLayout.emotionButton.setOnClickListener(new ChatMsgActivity$16(this));
        onPrepareLayout.voiceButton.setOnClickListener(new ChatMsgActivity$25(this));
        voiceRecordView = new View(this);
        voiceRecordView.setVisibility(View.GONE);
        holder.addView(voiceRecordView);
        unnamed.EmotionPanelView emotionPanel = new unnamed.EmotionPanelView(this);
        emotionPanel.setListener(new ChatMsgActivity$34(this));
        emotionFooter = emotionPanel;
        emotionFooter.setVisibility(View.GONE);
        emotionFooter.setOnStoreClickListener(new ChatMsgActivity$18(this));
        emotionFooter.setOnMineClickListener(new ChatMsgActivity$19(this));
        emotionFooter.setOnRefreshListener(new ChatMsgActivity$20(this));
        emotionFooter.setOnCategoryClickListener(new ChatMsgActivity$17(this));
        emotionFooter.setOnKeyboardSwitchListener(new ChatMsgActivity$21(this));
        emotionFooter.setOnKeyboardClickListener(new ChatMsgActivity$22(this));
        final ChatMsgActivity$23 emotionItemClick = new ChatMsgActivity$23(this);
        emotionFooter.setEmotionClickListener(new com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.EmotionItem item) {
                emotionItemClick.onItemClick(item);
            }
        });
        ((ViewGroup) holder.getParent()).addView(emotionFooter);
        addAppContainer = new com.alibaba.android.dingtalkbase.models.AddAppContainer(this);
        chatPlusPanel = new unnamed.ChatPlusPanel(this, this);
        plusPanelView = new LinearLayout(this);
        plusPanelView.setId(R.id.chat_plus_panel);
        plusPanelView.setOrientation(LinearLayout.VERTICAL);
        morePanel = new PopupPanel(plusPanelView);
        morePanel.dismiss();
        ((ViewGroup) holder.getParent()).addView(plusPanelView);
        onPrepareLayout.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePanel.showing) {
                    hideAppPanel();
                } else {
                    showAppPanel();
                }
            }
        });
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        msgList = (ListView) findViewById(R.id.list_view);
        messageAdapter = new MessageAdapter(this);
        msgList.setAdapter(messageAdapter);
        msgListView = (com.alibaba.android.dingtalkim.imtools.ChatMsgListView) msgList;
        msgListView.setLoadListener(new ChatMsgActivity$8(this));
        messageAdapter.itemActionListener = new ChatMsgActivity$154(this);
        adapter = messageAdapter;
        gestureHelper = new ListGestureHelper(this);
        msgList.setOnTouchListener(gestureHelper);
        dividerView = msgList;
        avatarView = (View) msgList.getParent();
        screenshotView = new com.alibaba.android.dingtalkim.chat.screenshot.ScreenshotView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(screenshotView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onPrepareLayout.setVisibility(getInputPanelVisibility());
    }

    /** Puts the title bar over the chat; canPullRefresh: pulling the list down loads older messages. */
    protected void setupOneBox(boolean canPullRefresh) {
        titleBar = new unnamed.ContentScroller(this, findViewById(R.id.layout_title_bar),
                canPullRefresh ? com.alibaba.android.dingtalkim.onebox.LoadMoreDataType.PULL_FROM_UP : null);
    }

    /** A title-bar icon from the icon-font glyph of the string resource. */
    public android.graphics.drawable.Drawable createIcon(int iconRes, boolean selected) {
        int size = unnamed.AppUtils.dp2px(this, 24.0f);
        return unnamed.IconUtils.createIconDrawable(iconRes,
                selected ? R.color.ui_common_action_icon_color : android.R.color.darker_gray, size, size);
    }

    public void setTitleIconColor(android.graphics.drawable.Drawable icon, int color) {
        if (icon instanceof unnamed.IconFontDrawable) {
            ((unnamed.IconFontDrawable) icon).setIconColor(color);
        } else if (icon != null) {
            icon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /** Closes the keyboard and the emotion board; true when the screen has a title bar to take menu icons. */
    public boolean dismissInputPanel() {
        hideInputPanel(true, "title_menu");
        return titleBar != null;
    }

    /** The first-unread mark of the list goes away. */
    public void hideUnreadTip() {
        pendingMessage = null;
        if (messageAdapter != null) {
            messageAdapter.firstUnreadMessage = null;
            messageAdapter.notifyDataSetChanged();
        }
    }

    /** The title bar's settings action: the conversation's settings. */
    public void updateWaterMark() {
        if (conversation != null) {
            com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openConversationSettings(this, conversation.conversationId());
        }
    }

    public void applyTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setEnterpriseGroupVisibility() {
        enterpriseGroupShown = true;
    }

    public void setEnterpriseGroupInvisibility() {
        enterpriseGroupShown = false;
    }

    /** The people picked for an @ go into the text being typed, each as "@name", the marker and a space. */
    public void updateAtMembers() {
        if (userIdentities == null) {
            return;
        }
        EmojiconEditText editText = onPrepareLayout.getSendMessageEditText();
        for (com.alibaba.android.dingtalk.userbase.model.UserIdentityObject user : userIdentities) {
            if (user == null) {
                continue;
            }
            String atText = "@" + user.nick + (char) 7 + " ";
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), atText);
            mentionManager.addAtMember(user.uid, user.corpId, atText);
        }
        updateInputFocus();
    }

    public void updateInputFocus() {
        EmojiconEditText editText = onPrepareLayout.getSendMessageEditText();
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public boolean canShareLocation() {
        return isSenderValid(this);
    }

    /** The organization's data changed: the title and the rows show it again. */
    public void refreshOrgData(boolean force) {
        if (conversation != null) {
            applyTitle(conversation.title());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** How many messages of the chat are still encrypted. */
    public int getEncryptedCount() {
        int count = 0;
        if (messageAdapter != null) {
            for (int i = 0; i < messageAdapter.getCount(); i++) {
                Message m = (Message) messageAdapter.getItem(i);
                if (m != null && !m.isDecrypted()) {
                    count++;
                }
            }
        }
        return count;
    }

    public String getFilePickerPath() {
        return unnamed.ChatConstants.getChooseFilesAction();
    }

    public String getQuickSendKey() {
        return ACTION_QUICK_SEND;
    }

    /**
     * Sends the pictures picked (their files) into the chat; a picked video goes on the send
     * thread, in high definition when the originals were asked for.
     */
    public void sendPhotos(boolean original, java.util.ArrayList<com.alibaba.laiwang.photokit.picker.PhotoPickResult> photos) {
        java.util.List<android.net.Uri> files = new java.util.ArrayList<>();
        for (com.alibaba.laiwang.photokit.picker.PhotoPickResult photo : photos) {
            if (photo.extension instanceof com.alibaba.android.dingtalkim.video.VideoExtendObject) {
                unnamed.ChatConstants.getSendThread().start(new ChatMsgActivity$167(this, photo, original));
                continue;
            }
            String path = original && photo.originUrl != null ? photo.originUrl : photo.url;
            if (path != null) {
                files.add(android.net.Uri.fromFile(new java.io.File(path)));
            }
        }
        unnamed.ImageSender.sendFiles(this, conversation, messageSender, files);
    }

    /** The pictures and videos picked in the album of the "+" panel (request 513) go into the chat. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 513 || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<android.net.Uri> files = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                files.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            files.add(data.getData());
        }
        unnamed.ImageSender.sendFiles(this, conversation, messageSender, files);
    }

    public unnamed.ImageCache.Holder getCacheHolder() {
        return cacheHolder;
    }

    /** While a long screenshot is made, the title's buttons take no taps. */
    public void refreshTitleBarButtons(boolean busy) {
        if (titleView != null) {
            titleView.setEnabled(!busy);
        }
    }

    /** The settings changed elsewhere: the chat shows the conversation again. */
    public void resetChatState() {
        refreshOrgData(true);
    }

    @Override
    public InputPanel getInputBar() {
        return onPrepareLayout;
    }

    /** While the chat is loading, no reply can be started (as for a comment reply). */
    @Override
    public boolean isOperationBanned() {
        return isLoadingStarted();
    }

    @Override
    public unnamed.TextInputManager getTextInputManager() {
        return textInputManager;
    }

    @Override
    public void setInputMode(int mode) {
        inputMode = mode;
        if (mode == 1) {
            prepareInput();
        }
    }

    @Override
    public void setBottomOffset(int offset) {
        setLayoutOffset(offset);
    }

    @Override
    public void setLayoutOffset(int offset) {
        if (msgList != null) {
            msgList.setPadding(msgList.getPaddingLeft(), msgList.getPaddingTop(), msgList.getPaddingRight(), offset);
        }
    }

    /** Quotes the message as "> name: text" and mentions its sender. */
    @Override
    public unnamed.MarkdownReplyInfo createMarkdownReply(Message message, String userName, unnamed.ReplyResults.ReplyResult result) {
        String text = displayText(message);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        unnamed.MarkdownReplyInfo info = new unnamed.MarkdownReplyInfo();
        info.content = "> " + userName + ": " + text;
        info.atUids = new java.util.HashMap<>();
        info.atUids.put(message.senderId(), userName);
        return info;
    }

    @Override
    public java.util.Map<Long, String> getAtUidMap() {
        return textInputManager.getAtUidMap();
    }

    @Override
    public void sendInputMessage() {
        sendMessage();
    }

    /** The people @-mentioned in the text being typed: uid to the text inserted for them. */
    public static class MentionManager {
        public final java.util.Map<Long, String> atMembers = new java.util.LinkedHashMap<>();

        public void addAtMember(long uid, String corpId, String text) {
            atMembers.put(uid, text);
        }
    }

    public static class ListHolder {
        public final java.util.HashMap<Long, Integer> heights = new java.util.HashMap<>();
        public unnamed.InputProcessQueue queue;
    }

    /** Shows the input panel again as this kind of chat has it, e.g. after the message menu hid it. */
    public void refreshBottomBars() {
        onPrepareLayout.setVisibility(getInputPanelVisibility());
    }

    protected int getInputPanelVisibility() {
        return View.VISIBLE;
    }

    /** A value a kind of chat screen keeps for its pending load; none here. */
    protected long getPendingOffset() {
        return 0L;
    }

    /** Reads the conversation from the intent and loads it. */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        Object given = intent.getSerializableExtra("conversation");
        String cid = intent.getStringExtra("conversation_id");
        if (TextUtils.isEmpty(cid)) {
            cid = intent.getStringExtra("cid");
        }
        if (TextUtils.isEmpty(cid) && given instanceof Conversation) {
            cid = ((Conversation) given).conversationId();
        }
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        }
        pendingText = intent.getStringExtra("send_text");
        bindConversationId(cid);
    }

    /** Looks up the conversation of the id; the screen closes when there is none. */
    public void bindConversationId(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        conversationId = cid;
        loadingStarted = true;
        long anchorId = getIntent() == null ? 0L : getIntent().getLongExtra("anchor_id", 0L);
        IMEngine.getIMService(ConversationService.class).getConversation(new ChatMsgActivity$162(this, anchorId, 0L), cid);
    }

    static void access$22400(ChatMsgActivity activity, Conversation conversation, long anchorId, long anchorOffset) {
        activity.onConversationLoaded(conversation, anchorId, anchorOffset);
    }

    /** Shows the conversation: its title, its messages from the anchor, and marks them read. */
    protected void onConversationLoaded(Conversation loaded, long anchorId, long anchorOffset) {
        if (conversation != null && conversation.messageService() != null) {
            conversation.messageService().removeMessageListener(messageListener);
        }
        conversation = loaded;
        conversationId = loaded.conversationId();
        chatParams.put("conversation_id", conversationId);
        if (titleView != null) {
            titleView.setText(loaded.title());
        }
        autoTranslateEnabled = unnamed.TranslateSettings.isReceiveAutoTranslateOn(loaded);
        messageSender = new MessageSender(loaded);
        messageSender.listener = new MessageSender.Listener() {
            @Override
            public void onSent(Message message) {
                scrollToBottom();
            }

            @Override
            public void onFailed(Message message, String code, String reason) {
                unnamed.AppUtils.showToast(getString(R.string.send_fail));
            }
        };
        initMessageLoader();
        getAppMenuHelper = new unnamed.MessageLoader(loaded, new unnamed.MessageLoader.Target() {
            @Override
            public void setMessages(List<Message> messages) {
                showInitialMessages(messages, false);
            }
        });
        int unread = loaded.unreadMessageCount();
        if (anchorId > 0) {
            // A jump to one message (from the @-me list, a search): the list opens around it.
            locateMessage(this, anchorId, true);
        } else if (unread > 0) {
            // Unread messages: the list opens at the first of them.
            getAppMenuHelper.getOffsetMessage(unread, new ChatMsgActivity$157(this, unread));
        } else {
            loadInitialMessages(anchorId, anchorOffset, true);
        }
        loaded.resetUnreadCount();
        if (titleBar != null) {
            titleBar.destroy();
        }
        resetChatState();
        if (!TextUtils.isEmpty(pendingText)) {
            onPrepareLayout.getSendMessageEditText().setText(pendingText);
            pendingText = null;
        } else {
            restoreDraft();
        }
    }

    /** Opens the list around the message of the id; a message that is not here shows a tip (and the latest ones, if asked). */
    public static void locateMessage(ChatMsgActivity activity, long messageId, boolean jumpToNewWhenNotFound) {
        if (activity.conversation == null) {
            return;
        }
        List<Message> found = activity.conversation.messageService().getLocalMessages(
                activity.conversation.conversationId(), java.util.Collections.singletonList(messageId));
        new ChatMsgActivity$158(activity, jumpToNewWhenNotFound).onSuccess(found.isEmpty() ? null : found.get(0));
    }

    /** A card message (type 700) came into view. */
    static void access$33400(ChatMsgActivity activity, long messageId) {
        activity.shownCardMessageId = messageId;
    }

    /** A tapped message that opens no page of its own shows on a page of its own, whole. */
    public void handleMessage(Message message) {
        unnamed.ChatConstants.showMessageDetail(this, message);
    }

    /** A tap opens the message; a long press opens the message menu (reply, and a mention of another's message). */
    public static class ChatSession {
        private final ChatMsgActivity chat;

        ChatSession(ChatMsgActivity chat) {
            this.chat = chat;
        }

        public void handleClick(Message message) {
            if (message != null && chat.messageAdapter.itemActionListener != null) {
                chat.messageAdapter.itemActionListener.onMessageOpen(message);
            }
        }

        public void handleLongClick(final Message message) {
            final unnamed.ChatItemBase.OnItemActionListener listener = chat.messageAdapter.itemActionListener;
            if (message == null || listener == null || chat.isFinishing()) {
                return;
            }
            final boolean others = message.senderId() != AuthService.getInstance().getOpenId();
            String[] items = others
                    ? new String[]{chat.getString(R.string.dt_im_msg_menu_reply), chat.getString(R.string.dt_im_msg_menu_mention)}
                    : new String[]{chat.getString(R.string.dt_im_msg_menu_reply)};
            chat.currentMenuSeed = System.nanoTime();
            new android.app.AlertDialog.Builder(chat).setItems(items, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    if (which == 0) {
                        listener.onReply(message);
                    } else {
                        listener.onMention(message);
                    }
                }
            }).show();
        }
    }

    /** Mentions a message's sender in the text being typed: "@name", the marker and a space. */
    public static class AtMentionHelper {
        private final ChatMsgActivity chat;

        AtMentionHelper(ChatMsgActivity chat) {
            this.chat = chat;
        }

        public void mention(Message message) {
            if (message == null) {
                return;
            }
            String name = unnamed.CommentReplyHandler.senderName(chat.conversation, message);
            String atText = "@" + name + (char) 7 + " ";
            EmojiconEditText editText = chat.onPrepareLayout.getSendMessageEditText();
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), atText);
            chat.textInputManager.getAtUidMap().put(message.senderId(), name);
            chat.mentionManager.addAtMember(message.senderId(), null, atText);
            chat.updateInputFocus();
        }
    }

    /** The anchor that the conversation's local extras named is used up once the list has jumped. */
    static void access$34300(ChatMsgActivity activity, Conversation conversation) {
        Map<String, String> extras = new HashMap<>(conversation.localExtras());
        extras.remove("anchorType");
        extras.remove("anchorMessageId");
        conversation.updateLocalExtras(extras);
    }

    /** The older page, when the list is scrolled to its top. */
    public void loadPreMessages(long offset) {
        loadMoreMessages();
    }

    /** The older page ahead of time, when the list comes near its top. */
    public void loadMessages(long offset, String reason) {
        loadMoreMessages();
    }

    /** The newer page after the last message shown (the list opened at an older message). */
    public void loadNextMessages(long offset) {
        if (conversation == null || messageAdapter.getCount() == 0) {
            return;
        }
        conversation.messageService().getMessages(new Callback<Message[]>() {
            @Override
            public void onSuccess(Message[] messages) {
                if (messages.length > 0) {
                    messageAdapter.append(Arrays.asList(messages));
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Message[] data, int progress) {
            }
        }, messageAdapter.getMessageAt(messageAdapter.getCount() - 1).messageId(), PAGE_SIZE, true);
    }

    /** Starts following the conversation's new, changed and removed messages. */
    public void initMessageLoader() {
        if (conversation != null && conversation.messageService() != null) {
            conversation.messageService().addMessageListener(messageListener);
        }
    }

    /**
     * Loads a page of messages: the latest ones, or, with an anchor message id, the page before the
     * anchor followed by the anchor and the page after it.
     */
    public void loadInitialMessages(final long anchorId, long anchorOffset, final boolean scroll) {
        if (conversation == null) {
            return;
        }
        final int count = anchorOffset > 0 ? (int) anchorOffset : PAGE_SIZE;
        conversation.messageService().getMessages(new PageCallback() {
            @Override
            public void onSuccess(Message[] messages) {
                if (anchorId <= 0) {
                    showInitialMessages(Arrays.asList(messages), scroll);
                    return;
                }
                final List<Message> before = new ArrayList<>(Arrays.asList(messages));
                long cursor = before.isEmpty() ? 0L : before.get(before.size() - 1).messageId();
                conversation.messageService().getMessages(new PageCallback() {
                    @Override
                    public void onSuccess(Message[] after) {
                        before.addAll(Arrays.asList(after));
                        showInitialMessages(before, false);
                        int at = 0;
                        for (int i = 0; i < before.size(); i++) {
                            if (before.get(i).messageId() == anchorId) {
                                at = i;
                            }
                        }
                        msgList.setSelection(at);
                    }
                }, cursor, count, true);
            }
        }, anchorId, count, false);
    }

    private void showInitialMessages(List<Message> messages, boolean scroll) {
        messageAdapter.setMessages(messages);
        loadingStarted = false;
        if (scroll) {
            scrollToBottom();
        }
    }

    /** A page of messages; a failure is shown as a toast. */
    private abstract class PageCallback implements Callback<Message[]> {
        @Override
        public void onException(String code, String reason) {
            loadingStarted = false;
            unnamed.AppUtils.showErrorToast(code, reason);
        }

        @Override
        public void onProgress(Message[] data, int progress) {
        }
    }

    /** Loads the page before the oldest message shown. */
    public void loadMoreMessages() {
        if (conversation == null || messageAdapter.getCount() == 0) {
            return;
        }
        conversation.messageService().getMessages(new Callback<Message[]>() {
            @Override
            public void onSuccess(Message[] messages) {
                if (messages.length > 0) {
                    messageAdapter.prepend(Arrays.asList(messages));
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Message[] data, int progress) {
            }
        }, messageAdapter.getMessageAt(0).messageId(), PAGE_SIZE, false);
    }

    public boolean isLoadingStarted() {
        return loadingStarted;
    }

    /** New messages of this conversation join the list; the conversation stays read. */
    protected void onMessagesReceived(List<Message> messages, MessageListener.DataType type) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) {
            if (m != null && m.conversation() != null && TextUtils.equals(m.conversation().conversationId(), conversationId)) {
                mine.add(m);
            }
        }
        if (mine.isEmpty()) {
            return;
        }
        messageAdapter.append(mine);
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
        scrollToBottom();
    }

    /** Sends the typed text; the input empties once it is handed to the sender. */
    public void sendMessage() {
        EmojiconEditText editText = onPrepareLayout.getSendMessageEditText();
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || !isSenderValid(this)) {
            return;
        }
        if (text.length() > unnamed.ChatConstants.getMaxTextLength()) {
            // Text over the limit goes as a text file, written on the send thread.
            unnamed.ChatConstants.getSendThread().start(new ChatMsgActivity$48(this, text));
            editText.setText("");
            saveDraft();
            return;
        }
        java.util.Map<Long, String> atUids = textInputManager.getAtUidMap();
        messageSender.sendText(textInputManager.markdownCache.compose(text), atUids.isEmpty() ? null : new java.util.HashMap<>(atUids), null);
        textInputManager.markdownCache.clear();
        textInputManager.setAtUidMap(null);
        // The reply is sent: the next text answers no message.
        commenting = false;
        replyHelper.clear();
        editText.setText("");
        saveDraft();
    }

    public static boolean isSenderValid(ChatMsgActivity activity) {
        return activity != null && activity.messageSender != null && activity.messageSender.isPeerValid();
    }

    static boolean access$37200(ChatMsgActivity activity) {
        return isSenderValid(activity);
    }

    /** Keeps the unsent text as the conversation's draft (DraftManager); an empty input drops it. */
    public void saveDraft() {
        if (conversation == null || onPrepareLayout == null) {
            return;
        }
        String text = onPrepareLayout.getSendMessageEditText().getText().toString();
        if (TextUtils.isEmpty(text)) {
            unnamed.DraftManager.clearDraft(conversation);
            return;
        }
        // A reply to one message is kept as a reply draft, with the id of the message it answers.
        boolean reply = commenting && replyHelper.getMessages().size() == 1;
        unnamed.DraftModel draft = unnamed.DraftModelFactory.create(reply ? 1 : 0);
        if (draft instanceof unnamed.ReplyDraftModel) {
            ((unnamed.ReplyDraftModel) draft).replyMessageId = replyHelper.getMessages().get(0).messageId();
        }
        if (draft != null) {
            draft.setContent(text, null, false);
            unnamed.DraftManager.saveDraft(conversation, draft);
        }
    }

    /** Puts the conversation's saved draft back into the input. */
    private void restoreDraft() {
        unnamed.DraftModel draft = unnamed.DraftManager.loadDraft(conversation);
        if (draft instanceof unnamed.ReplyDraftModel && ((unnamed.ReplyDraftModel) draft).replyMessageId > 0
                && !TextUtils.isEmpty(draft.getText())) {
            // A reply draft opens its reply box again once the message it answers is found.
            replyDraft = draft.getText();
            conversation.getMessage(((unnamed.ReplyDraftModel) draft).replyMessageId, new ChatMsgActivity$60(this));
            return;
        }
        if (draft != null && !TextUtils.isEmpty(draft.getText())) {
            EmojiconEditText editText = onPrepareLayout.getSendMessageEditText();
            editText.setText(draft.getText());
            editText.setSelection(editText.getText().length());
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    /** The entries of the "+" panel for this chat: the ones its kind of chat adds, else the usual apps. */
    public void buildAppPanel() {
        addAppContainer.clearItems();
        if (appMenuHelper == null && conversation != null) {
            appMenuHelper = new unnamed.NoAddAppPresenter(this, conversation);
        }
        if (appMenuHelper == null || !appMenuHelper.addMenuItems(addAppContainer)) {
            chatPlusPanel.addPhotoEntries();
            chatPlusPanel.addShortVideoEntry();
            addAppContainer.addItem(R.string.icon_phone_fill, R.string.dt_im_plus_call, false, chatPlusPanel.callClickListener, null);
            chatPlusPanel.addDingEntry();
            chatPlusPanel.addRedPacketEntry(conversation);
            chatPlusPanel.addFestivalRedPacketEntry(conversation);
            chatPlusPanel.addLiveEntry(conversation);
            addAppContainer.addItem(0, R.string.dt_im_plus_name_card, false, chatPlusPanel.nameCardClickListener, null);
            addAppContainer.addItem(0, R.string.dt_im_plus_favorite, false, chatPlusPanel.favoriteClickListener, null);
            if (conversation != null && conversation.type() == Conversation.TYPE_GROUP) {
                addAppContainer.addItem(0, R.string.dt_im_plus_vote, false, new unnamed.VoteMenuListener(chatPlusPanel, conversation), null);
            }
            addAppContainer.addItem(0, R.string.dt_im_plus_voice_input, false, new unnamed.VoiceInputMenuListener(chatPlusPanel), null);
            chatPlusPanel.addMicroApps(conversation);
        }
        plusPanelView.removeAllViews();
        for (final unnamed.MenuItemData item : addAppContainer.getItems()) {
            Button entry = new Button(this);
            entry.setText(item.showRedDot ? item.name + " \u2022" : item.name);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.performClick(v);
                }
            });
            plusPanelView.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public String getConversationCid() {
        return conversation != null ? conversation.conversationId() : conversationId;
    }

    @Override
    public com.alibaba.android.dingtalkbase.models.AddAppContainer getAddAppContainer() {
        return addAppContainer;
    }

    @Override
    public unnamed.AppMenuHelper getAppMenuHelper() {
        return appMenuHelper;
    }

    @Override
    public void trackControlClick(String name, Map<String, String> properties) {
        com.alibaba.doraemon.statistics.Statistics statistics =
                (com.alibaba.doraemon.statistics.Statistics) com.alibaba.doraemon.Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.ctrlClicked(name, properties);
        }
    }

    /** The album, to send pictures and videos into this chat. */
    @Override
    public void openFilePicker() {
        Bundle params = new Bundle();
        params.putBoolean("allow_check_origin_origin_picture", true);
        params.putBoolean("album_show_video", true);
        params.putBoolean("is_start_for_result", true);
        params.putInt("album_choose_num", 9);
        com.alibaba.dingtalk.launcherbase.MainModuleInterface.getInstance().startPhotoPicker(this, 513, params);
    }

    /** The files of the conversation's space, to send one into this chat. */
    @Override
    public void openFileSelector() {
        com.alibaba.dingtalk.cspacebase.space.SpaceInterface.getInstance().openConversationSpace(this, conversation);
    }

    @Override
    public void showAppPanel() {
        hideInputPanel(true, "plus");
        buildAppPanel();
        onPrepareLayout.setExpanded(true);
        morePanel.show();
    }

    @Override
    public void hideAppPanel() {
        hideMorePanel();
    }

    @Override
    public void refreshAppPanel() {
        if (morePanel != null && morePanel.showing) {
            buildAppPanel();
        }
    }

    @Override
    public void updateAddAppButton() {
        refreshAppPanel();
    }

    @Override
    public void onFeatureClicked() {
        refreshAppPanel();
    }

    @Override
    public void startLive(boolean fromPlus, boolean showGuide) {
        unnamed.PreferenceStore.putBoolean(LIVE_GUIDE_SHOWN, true);
        hideAppPanel();
        com.alibaba.android.dingtalk.livebase.LiveInterface.getInstance().startConversationLive(this, getConversationCid());
    }

    @Override
    public void onChatSunglassClicked(String from) {
        unnamed.ChatLogger.log(TAG, "sunglass " + from);
    }

    @Override
    public boolean shouldShowLiveGuide(boolean markShown) {
        boolean show = !unnamed.PreferenceStore.getBoolean(LIVE_GUIDE_SHOWN, false);
        if (markShown) {
            unnamed.PreferenceStore.putBoolean(LIVE_GUIDE_SHOWN, true);
        }
        return show;
    }

    @Override
    public boolean isChatAllowed() {
        return conversation != null;
    }

    @Override
    public Conversation getUserProfile() {
        return conversation;
    }

    @Override
    public void showAppRedDot(boolean shown, com.alibaba.dingtalk.oabase.models.MicroAPPObject app) {
        refreshAppPanel();
    }

    /** Voice input: the panel closes and the input switches to hold-to-talk. */
    @Override
    public void startVoiceInput() {
        hideAppPanel();
        if (!onPrepareLayout.isVoiceMode()) {
            onPrepareLayout.voiceButton.performClick();
        }
    }

    /** The "+" panel's live guide: shown until the user has gone live from a chat once. */
    private static final String LIVE_GUIDE_SHOWN = "pref_key_chat_live_guide_shown";

    public String getConversationId() {
        return conversationId;
    }

    public boolean isGroupChatMode() {
        return conversation != null && conversation.type() == Conversation.TYPE_GROUP;
    }

    public void scrollToBottom() {
        if (msgList != null && messageAdapter != null && messageAdapter.getCount() > 0) {
            msgList.setSelection(messageAdapter.getCount() - 1);
        }
    }

    /** A debug note on what the input did, into the chat's log. */
    public void appendDebugText(android.widget.EditText editText, String text) {
        unnamed.ChatLogger.log(TAG, text);
    }

    /** Hands the message list's touches to the chat's gesture listener; they stay the list's too. */
    public static class ListGestureHelper implements View.OnTouchListener {
        private final android.view.GestureDetector detector;

        ListGestureHelper(ChatMsgActivity activity) {
            detector = new android.view.GestureDetector(activity, new ChatMsgGestureListener(activity));
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            detector.onTouchEvent(event);
            return false;
        }

        /** Ends the gesture under way: the rest of its touches start anew. */
        public void reset() {
            android.view.MotionEvent cancel = android.view.MotionEvent.obtain(0L, 0L, android.view.MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
            detector.onTouchEvent(cancel);
            cancel.recycle();
        }
    }

    public boolean isCommenting() {
        return commenting;
    }

    public boolean isResponding() {
        return responding;
    }

    /** Back to typing: the emotion board closes and the keyboard opens. */
    static void access$39200(ChatMsgActivity activity) {
        activity.inputMode = 0;
        activity.emotionPanelShown = false;
        activity.setEmotionFooterShown(false);
        activity.showKeyboard();
    }

    /** Before a picked video is sent: the more panel it was picked from closes. */
    static void access$24000(ChatMsgActivity activity) {
        if (activity.messageHandler != null) {
            activity.messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.hideMorePanel();
                }
            });
        }
    }

    /**
     * Voice input on or off: the input shows the hold-to-talk button instead of the text box, and
     * the keyboard and the emotion board close.
     */
    public void setVoiceRecordMode(boolean on) {
        onPrepareLayout.setVoiceMode(on);
        if (on) {
            inputMode = 0;
            hideInputPanel(true, "voice");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        unnamed.ActivityResultHandler.onPermissionResult(this, requestCode, grantResults);
    }

    static void access$31100(ChatMsgActivity activity) {
        access$39200(activity);
    }

    static void access$39100(ChatMsgActivity activity, boolean shown) {
        activity.emotionPanelShown = shown;
    }

    static void access$39300(ChatMsgActivity activity, boolean gifSelected) {
        activity.isGifSelected = gifSelected;
    }

    static void access$34800(ChatMsgActivity activity, int resId) {
        unnamed.AppUtils.showToast(activity.getString(resId));
    }

    public void showEmotionBoard() {
        inputMode = 2;
        emotionPanelShown = true;
        setEmotionFooterShown(true);
        refreshEmotionCategories();
        hideKeyboard();
        if (morePanel != null && morePanel.showing) {
            hideMorePanel();
        }
    }

    /**
     * The board's tabs: the emojis with the delete cell, and the favourite stickers after the cell
     * that adds one.
     */
    private void refreshEmotionCategories() {
        if (emotionFooter == null) {
            return;
        }
        emojiCategory.items.clear();
        emojiCategory.items.add(new com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.EmotionItem(R.drawable.emotion_delete, null));
        favoriteCategory.items.clear();
        favoriteCategory.items.add(new com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.EmotionItem(R.drawable.emotion_bg_fav_add, null));
        for (com.alibaba.android.dingtalkim.base.model.EmotionDetailObject emotion : unnamed.EmotionPackageManager.getInstance().getFavEmotions()) {
            favoriteCategory.items.add(new com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.EmotionItem(R.drawable.emotion_placeholder, emotion));
        }
        emotionFooter.setCategories(Arrays.asList(emojiCategory, favoriteCategory));
    }

    /** The emotion board shows the tab at the index (0 the emojis). */
    public void scrollToTopic(int index) {
        java.util.List<unnamed.EmotionCategory> tabs = Arrays.asList(emojiCategory, favoriteCategory);
        if (emotionFooter != null && index >= 0 && index < tabs.size()) {
            emotionFooter.selectCategory(tabs.get(index));
        }
    }

    /** The message menu's popup closes, if it shows. */
    public void hideFloatingPopup() {
        if (floatingPopup != null && floatingPopup.showing) {
            floatingPopup.dismiss();
        }
    }

    /** A panel shown over the chat (a popup, the more panel) until it is dismissed. */
    public static class PopupPanel {
        public final View view;
        public boolean showing;

        public PopupPanel(View view) {
            this.view = view;
        }

        public void show() {
            showing = true;
            view.setVisibility(View.VISIBLE);
        }

        public void dismiss() {
            showing = false;
            view.setVisibility(View.GONE);
        }

        public boolean isShowing() {
            return showing;
        }

        public void hide() {
            dismiss();
        }
    }

    public void showKeyboard() {
        EmojiconEditText editText = onPrepareLayout.getSendMessageEditText();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(onPrepareLayout.getSendMessageEditText().getWindowToken(), 0);
        }
    }

    public void hideInputPanel(boolean hideKeyboard, String reason) {
        if (hideKeyboard) {
            hideKeyboard();
        }
        emotionPanelShown = false;
        setEmotionFooterShown(false);
        if (morePanel != null && morePanel.showing) {
            hideMorePanel();
        }
    }

    private void setEmotionFooterShown(boolean shown) {
        if (emotionFooter != null) {
            emotionFooter.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Logs a tap on the input panel's buttons. */
    static void access$22100(ChatMsgActivity activity, View v, String reason) {
        unnamed.ChatLogger.log(TAG, reason);
    }

    /** The chat's context tips (what the conversation is about) over the input panel. */
    public interface ContextPresenter {
        void dismiss();

        void setHidden(boolean hidden);
    }

    public void hideMorePanel() {
        onPrepareLayout.setExpanded(false);
        if (morePanel != null && morePanel.showing) {
            morePanel.dismiss();
        }
    }

    public void hideTopBar() {
    }

    public void prepareInput() {
        if (!onPrepareLayout.initialized) {
            onPrepareLayout.initialize();
        }
        showKeyboard();
    }

    /**
     * Forwards the message of this chat to the conversation cid; the text the user added goes
     * after it. The result is shown as a tip.
     */
    public void forwardMessage(final long messageId, final String cid, final String sendText) {
        if (conversation == null || TextUtils.isEmpty(cid)) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(unnamed.CallbackProxyFactory.<Callback<Conversation>>create(
                new ForwardConversationCallback(this, messageId, cid, sendText), Callback.class, this), cid);
    }

    /** After a message of this chat was forwarded: the list shows the forward when it went here. */
    public static void afterForwardSuccess(Activity activity, String targetCid, long messageId) {
        if (activity instanceof ChatMsgActivity) {
            ChatMsgActivity chat = (ChatMsgActivity) activity;
            if (TextUtils.equals(targetCid, chat.conversationId)) {
                chat.scrollToBottom();
            }
        }
    }

    public static void applyAutoTranslate(ChatMsgActivity activity, boolean open) {
        activity.autoTranslateEnabled = open;
        if (activity.messageAdapter != null) {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }

    /** Puts the quoted content after the quote mark in the input. */
    public static void applyReplyInfo(ChatMsgActivity activity, String quotedContent) {
        activity.commenting = true;
        EmojiconEditText editText = activity.onPrepareLayout.getSendMessageEditText();
        editText.append(quotedContent);
        editText.append("\n");
        editText.setSelection(editText.getText().length());
        if (activity.replyHelper != null) {
            activity.replyHelper.markQuoted();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveDraft();
    }

    /** The page's statistics arguments: a new map each time, that the banner callbacks fill. */
    @Override
    protected Map<String, String> getPageArgs() {
        return new HashMap<>();
    }

    @Override
    protected void onDestroy() {
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(friendAcceptReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(autoTranslateReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(commentReplyReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(chatMsgReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(markdownReplyReceiver);
        if (conversation != null && conversation.messageService() != null) {
            conversation.messageService().removeMessageListener(messageListener);
        }
        super.onDestroy();
    }

    /** The text a message shows in the list. */
    public static String displayText(Message message) {
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.TextContent) {
            return ((MessageContent.TextContent) content).text();
        }
        if (content instanceof MessageContent.LinkedContent) {
            return ((MessageContent.LinkedContent) content).text();
        }
        return content == null ? "" : "[" + content.type() + "]";
    }

    /** The input panel: the text box and its send button. */
    public static class InputPanel extends LinearLayout {
        public boolean initialized;
        private boolean expanded;
        private boolean voiceMode;
        final EmojiconEditText editText;
        final Button sendButton;
        final Button emotionButton;
        final Button voiceButton;
        final Button talkButton;
        final Button plusButton;

        public InputPanel(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            voiceButton = new Button(context);
            voiceButton.setId(R.id.btn_voice_switch);
            voiceButton.setText(R.string.dt_im_chat_voice);
            addView(voiceButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            talkButton = new Button(context);
            talkButton.setId(R.id.btn_hold_to_talk);
            talkButton.setText(R.string.dt_im_chat_hold_to_talk);
            talkButton.setVisibility(GONE);
            addView(talkButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            emotionButton = new Button(context);
            emotionButton.setId(R.id.iv_emotion);
            emotionButton.setText(R.string.dt_im_emotion_button);
            addView(emotionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText = new EmojiconEditText(context);
            editText.setId(R.id.et_sendmessage);
            editText.setHint(R.string.chat_input_hint);
            addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            sendButton = new Button(context);
            sendButton.setId(R.id.btn_send);
            sendButton.setText(R.string.chat_send);
            addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            plusButton = new Button(context);
            plusButton.setId(R.id.btn_more);
            plusButton.setText(R.string.dt_im_plus_button);
            addView(plusButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void initialize() {
            initialized = true;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public boolean isVoiceMode() {
            return voiceMode;
        }

        /** Voice mode shows the hold-to-talk button in place of the text box and its send button. */
        public void setVoiceMode(boolean voiceMode) {
            this.voiceMode = voiceMode;
            talkButton.setVisibility(voiceMode ? VISIBLE : GONE);
            editText.setVisibility(voiceMode ? GONE : VISIBLE);
            sendButton.setVisibility(voiceMode ? GONE : VISIBLE);
        }

        public EmojiconEditText getSendMessageEditText() {
            return editText;
        }

        /** Puts the text into the input, the cursor after it. */
        public void setInputText(CharSequence text) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
    }

    /** The messages of the chat, oldest first: the sender's name over the text. */
    public static class MessageAdapter extends BaseAdapter {
        private final List<Message> messages = new ArrayList<>();
        /** The first message that was unread when the chat opened (more than nine were). */
        public Message firstUnreadMessage;
        /** Told of each row shown, tapped and long-pressed. */
        public unnamed.ChatItemBase.OnItemActionListener itemActionListener;
        private final LayoutInflater inflater;
        private final Activity activity;

        MessageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            activity = (Activity) context;
        }

        void setMessages(List<Message> list) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        }

        void prepend(List<Message> list) {
            List<Message> older = new ArrayList<>(list);
            older.removeAll(messages);
            messages.addAll(0, older);
            notifyDataSetChanged();
        }

        void append(List<Message> list) {
            for (Message m : list) {
                if (!messages.contains(m)) {
                    messages.add(m);
                }
            }
            notifyDataSetChanged();
        }

        void remove(List<Message> list) {
            messages.removeAll(list);
            notifyDataSetChanged();
        }

        public Message getMessageAt(int index) {
            return messages.get(index);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).messageId();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /** 0: a text the user sent, 1: a text received, 2: any other message (a recalled one too). */
        @Override
        public int getItemViewType(int position) {
            Message message = messages.get(position);
            if (!(message.messageContent() instanceof MessageContent.TextContent) || message.recallStatus() == 1) {
                return 2;
            }
            return message.senderId() == AuthService.getInstance().getOpenId() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            Message message = messages.get(position);
            View view;
            if (type == 2) {
                view = convertView != null ? convertView : inflater.inflate(R.layout.chat_msg_item, parent, false);
            } else {
                // Texts show in the sent or received bubble; the row keeps its holder for reuse.
                Object kept = convertView == null ? null : convertView.getTag(R.id.chat_row_holder);
                unnamed.UserTextViewHolder holder = kept instanceof unnamed.UserTextViewHolder
                        && ((unnamed.UserTextViewHolder) kept).isToMessage() == (type == 0) ? (unnamed.UserTextViewHolder) kept : null;
                if (holder == null) {
                    holder = type == 0 ? new unnamed.SentTextViewHolder() : new unnamed.ReceivedTextViewHolder();
                    view = holder.createView(activity, parent);
                    view.setTag(R.id.chat_row_holder, holder);
                } else {
                    view = convertView;
                }
                holder.bind(activity, message, position);
            }
            unnamed.ChatItemBase item = view.getTag() instanceof unnamed.ChatItemBase ? (unnamed.ChatItemBase) view.getTag() : new unnamed.ChatItemBase(view);
            item.bindMessage(null, AuthService.getInstance().getOpenId(), message, 0);
            view.setTag(item);
            final Message shown = message;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onMessageClick(shown);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onMessageLongClick(shown);
                    }
                    return true;
                }
            });
            if (itemActionListener != null) {
                itemActionListener.onMessageShown(message);
            }
            if (type == 2) {
                long me = AuthService.getInstance().getOpenId();
                ((TextView) view.findViewById(R.id.tv_name)).setText(message.senderId() == me
                        ? AuthService.getInstance().getNickname() : String.valueOf(message.senderId()));
                ((TextView) view.findViewById(R.id.tv_content)).setText(message.recallStatus() != 1 ? displayText(message)
                        : activity.getString(R.string.msg_recall, message.senderId() == me ? activity.getString(R.string.msg_recall_me)
                        : String.valueOf(message.senderId())));
            }
            return view;
        }
    }
}
