package com.alibaba.android.dingtalkim.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.base.view.MessageRecipientsView;
import com.alibaba.android.dingtalkim.models.DialogParamsObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.message.MessageImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.ConversationUtils;
import unnamed.MainHandler;
import unnamed.RecipientListUtils;

/**
 * Picks the conversation a message is forwarded to: the user's conversations, the latest active
 * first. A tap sends a copy of the message ("message_id", from the conversation "conversation_id"
 * when the intent names one) into the picked conversation and opens its chat. Opened with a menu
 * seed and no message, it is the conversation picker of that screen; opened to share a link or a
 * mini app ("share_url", "share_title", "share_content", "share_pic_url", "share_mini_app"), a tap
 * sends the link there; opened with a person's card ("person_name_card"), a picture ("share_image")
 * or a text (EXTRA_TEXT), that card, picture or text; opened with files of the cloud space
 * ("dentries"), their file cards. Above the list: a search of the titles, the group and contact
 * pickers ($16, $18) and the share rows to the circle and to a contact. In a multiple send
 * ("intent_key_message_multiple_send") taps collect recipients ("intent_key_selected_cids" preset
 * them, $2) and the recipients bar's confirm sends to them all.
 */
public class MsgForwardActivity extends DingtalkBaseActivity {
    public static final String TAG = "MsgForwardActivity";

    public boolean destroyed;
    /** The message being forwarded, once found. */
    public Message forwardMessage;
    public ForwardAdapter adapter;
    ListView listView;
    private long messageId;
    private String sourceCid;
    /** The picked conversations of a multiple send. */
    public MessageRecipientsView recipientView;
    public SearchView searchView;
    /** Narrows the list to the titles holding the query; set on the search view once it settled ($24). */
    public SearchView.OnQueryTextListener queryTextListener;
    /** Takes each pick: a conversation of the list, or the group (-102) or contact (-103) picker. */
    public final ConversationSelector conversationSelector = new ConversationSelector();
    /** The mini app being shared, if any. */
    public MiniAppInfo miniAppInfo;
    public String shareUrl;
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    /** The person's card being shared ("person_name_card", from the profile's menu). */
    com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo nameCard;
    /** A text being shared (Intent.EXTRA_TEXT, from a favorite), sent as a text message. */
    String shareText;
    /** A picture being shared ("share_image", from the share sheet's image share), sent as an image message. */
    byte[] shareImage;
    /** The pick's choose mode ("intent_key_pick_conv_choose_mode"; 1: one conversation, answered to the caller). */
    int filterMode;
    /** Conversations that are not offered ("intent_key_excluded_cids"). */
    Set<String> excludedIds = new HashSet<>();
    /** The conversation types offered. */
    int filterScope = Conversation.TYPE_SINGLE | Conversation.TYPE_GROUP;
    /** The caller's own filter ("conversation_filter"). */
    IMInterface.ConversationFilter filterOptions;
    /** When set, a pick is confirmed in a dialog and handed back by local broadcast ($26, $27). */
    DialogParamsObject dialogParams;
    boolean multipleMode;
    static final int REQUEST_PICK = 1;
    /** The contact chooser's answer receiver, while one is awaited. */
    private android.content.BroadcastReceiver pickReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_forward_activity);
        String mid = getIntent().getStringExtra("message_id");
        messageId = TextUtils.isEmpty(mid) ? getIntent().getLongExtra("message_id", 0L) : parseId(mid);
        sourceCid = getIntent().getStringExtra("conversation_id");
        if (TextUtils.isEmpty(sourceCid)) {
            sourceCid = getIntent().getStringExtra("cid");
        }
        readArguments();
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ForwardAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                conversationSelector.select((Conversation) adapter.getItem(position));
            }
        });
        recipientView = (MessageRecipientsView) findViewById(R.id.recipients_view);
        searchView = (SearchView) findViewById(R.id.forward_search);
        queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return true;
            }
        };
        MainHandler.getInstance().post(new MsgForwardActivity$24(this));
        findViewById(R.id.forward_pick_group).setOnClickListener(new MsgForwardActivity$16(this));
        findViewById(R.id.forward_pick_contact).setOnClickListener(new MsgForwardActivity$18(this));
        loadConversations();
        findForwardMessage();
        showShareRows();
        if (getIntent().getBooleanExtra("intent_key_message_multiple_send", false)) {
            setMultipleMode();
        }
    }

    private void readArguments() {
        Intent intent = getIntent();
        shareUrl = intent.getStringExtra("share_url");
        shareTitle = intent.getStringExtra("share_title");
        shareContent = intent.getStringExtra("share_content");
        shareImageUrl = intent.getStringExtra("share_pic_url");
        if (!intent.hasExtra("intent_key_emotion_package_id")) {
            shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        shareImage = intent.getByteArrayExtra("share_image");
        android.os.Parcelable card = intent.getParcelableExtra("person_name_card");
        if (card instanceof com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo) {
            nameCard = (com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo) card;
        }
        if (intent.getBooleanExtra("share_mini_app", false)) {
            miniAppInfo = new MiniAppInfo();
            miniAppInfo.miniAppIcon = shareImageUrl;
            miniAppInfo.miniAppName = shareTitle;
            miniAppInfo.miniAppTitle = shareTitle;
            miniAppInfo.miniAppContent = shareContent;
            miniAppInfo.miniAppImg = shareImageUrl;
            miniAppInfo.miniAppLink = shareUrl;
        }
        filterMode = intent.getIntExtra("intent_key_pick_conv_choose_mode", -1);
        ArrayList<String> excluded = intent.getStringArrayListExtra("intent_key_excluded_cids");
        if (excluded != null) {
            excludedIds.addAll(excluded);
        }
        Serializable filter = intent.getSerializableExtra("conversation_filter");
        if (filter instanceof IMInterface.ConversationFilter) {
            filterOptions = (IMInterface.ConversationFilter) filter;
        }
        Serializable params = intent.getSerializableExtra("intent_key_dialog_params");
        if (params instanceof DialogParamsObject) {
            dialogParams = (DialogParamsObject) params;
        }
    }

    /** The share rows that fit what is shared: to the circle and to a contact. */
    private void showShareRows() {
        View circle = findViewById(R.id.forward_share_circle);
        View contact = findViewById(R.id.forward_share_contact);
        if (miniAppInfo != null) {
            circle.setOnClickListener(new MsgForwardActivity$17(this));
            contact.setOnClickListener(new MsgForwardActivity$21(this));
        } else if (forwardMessage != null) {
            circle.setOnClickListener(new MsgForwardActivity$15(this));
            if (forwardMessage.messageContent() instanceof MessageContent.LinkedContent) {
                contact.setOnClickListener(new MsgForwardActivity$20(this));
            }
        } else if (!TextUtils.isEmpty(shareUrl)) {
            contact.setOnClickListener(new MsgForwardActivity$19(this));
        }
        if (forwardMessage != null && !TextUtils.isEmpty(sourceCid) && AppUtils.isMailEnabled()) {
            // the message goes to mail from its own conversation ($8, $8$1)
            View mail = findViewById(R.id.forward_to_mail);
            mail.setVisibility(View.VISIBLE);
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMEngine.getIMService(ConversationService.class).getConversation(
                            new MsgForwardActivity$8(MsgForwardActivity.this, messageId), sourceCid);
                }
            });
        }
        circle.setVisibility(circle.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        contact.setVisibility(contact.hasOnClickListeners() ? View.VISIBLE : View.GONE);
    }

    /** Taps collect recipients; the preset ones are loaded ($2) and the bar's confirm sends. */
    private void setMultipleMode() {
        multipleMode = true;
        recipientView.setVisibility(View.VISIBLE);
        recipientView.setCallback(new MessageRecipientsView.SelectionCallback() {
            @Override
            public void onRecipientsUpdated(List<MessageRecipientDataObject> dataList) {
                adapter.setSelected(RecipientListUtils.toSelection(dataList));
            }

            @Override
            public void onSelectionStatusClick() {
                // The chosen list opens for review; what it keeps comes back by broadcast to the view.
                startActivity(new Intent(MsgForwardActivity.this, MessageRecipientsSelectResultActivity.class)
                        .putParcelableArrayListExtra("intent_key_message_recipients", recipientView.getRecipientList()));
            }

            @Override
            public void onConfirm() {
                sendToRecipients(recipientView.getRecipientList());
            }
        });
        ArrayList<String> cids = getIntent().getStringArrayListExtra("intent_key_selected_cids");
        if (cids != null && !cids.isEmpty()) {
            IMEngine.getIMService(ConversationService.class).getConversations(new MsgForwardActivity$2(this), cids);
        }
    }

    /** The list, sorted by $3$1: sections by the first conversation of each, mail threads last. */
    void showConversations(ArrayList<DingtalkConversation> shown, HashMap<String, String> sections, ArrayList<Long> peerUids,
                           HashMap<String, DingtalkConversation> byId, ArrayList<DingtalkConversation> mail) {
        List<Conversation> list = new ArrayList<>();
        for (DingtalkConversation display : shown) {
            list.add(display.mConversation);
        }
        for (DingtalkConversation display : mail) {
            if (display != null && display.mConversation != null && !byId.containsKey(display.mConversation.conversationId())) {
                list.add(display.mConversation);
            }
        }
        adapter.sections.clear();
        adapter.sections.putAll(sections);
        adapter.setConversations(list);
        if (forwardMessage == null && messageId > 0) {
            findForwardMessage();
            showShareRows();
        }
    }

    /** Opens the group or contact picker of a forward; what it picks comes back to onActivityResult. */
    void openPicker(boolean groups) {
        Intent intent = new Intent(this, groups ? GroupConversationActivity.class
                : com.alibaba.android.user.contact.org.OrgNewContactActivity.class);
        intent.putExtra("msg_forward", true);
        intent.putExtra("message_id", String.valueOf(messageId));
        intent.putExtra("choose_mode", 0);
        if (!groups) {
            // the contact chooser answers by local broadcast, to this identify
            final String identify = "msg_forward_" + System.nanoTime();
            intent.putExtra("activity_identify", identify);
            if (pickReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(pickReceiver);
            }
            pickReceiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, Intent answer) {
                    if (identify.equals(answer.getStringExtra("activity_identify"))) {
                        LocalBroadcastManager.getInstance(MsgForwardActivity.this).unregisterReceiver(this);
                        pickReceiver = null;
                        onActivityResult(REQUEST_PICK, RESULT_OK, answer);
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(pickReceiver, new android.content.IntentFilter("com.workapp.choose.people.from.new.contact"));
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<MessageRecipientDataObject> picked = data.getParcelableArrayListExtra("intent_key_forward_pick_data");
        List<String> cids = new ArrayList<>();
        if (picked != null) {
            cids.addAll(cidsOf(picked));
        }
        long[] uids = data.getLongArrayExtra("choose_user_ids");
        if (uids != null) {
            long me = AppContextHolder.getInstance().account.getCurrentUid();
            for (long uid : uids) {
                cids.add(ConversationUtils.singleChatCid(me, uid));
            }
        }
        sendTo(cids);
    }

    /** A group's conversation id, or the single chat with a contact. */
    private static List<String> cidsOf(List<MessageRecipientDataObject> recipients) {
        long me = AppContextHolder.getInstance().account.getCurrentUid();
        List<String> cids = new ArrayList<>();
        for (MessageRecipientDataObject recipient : recipients) {
            if (recipient != null) {
                cids.add(recipient.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION ? recipient.getId()
                        : ConversationUtils.singleChatCid(me, parseId(recipient.getId())));
            }
        }
        return cids;
    }

    /** Sends to the recipients of a multiple send. */
    void sendToRecipients(List<MessageRecipientDataObject> recipients) {
        if (recipients != null) {
            sendTo(cidsOf(recipients));
        }
    }

    /** Sends the message (or the shared link) into each conversation, then closes. */
    private void sendTo(List<String> cids) {
        if (cids.isEmpty()) {
            return;
        }
        for (String cid : cids) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation target) {
                    if (!deliver(target, null)) {
                        AppUtils.showToast(getString(R.string.im_encrypt_message_forward_error));
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    AppUtils.showErrorToast(code, reason);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }
            }, cid);
        }
        AppUtils.showTipById(R.string.msg_forward_success);
        finish();
    }

    private static long parseId(String mid) {
        try {
            return Long.parseLong(mid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @SuppressWarnings("unchecked")
    private void loadConversations() {
        IMEngine.getIMService(ConversationService.class).listConversations(new MsgForwardActivity$3(this), 0, filterScope);
    }

    /** Finds the message in its conversation, or in any of the user's conversations. */
    private void findForwardMessage() {
        MessageService messages = IMEngine.getIMService(MessageService.class);
        List<Long> ids = Collections.singletonList(messageId);
        List<String> cids = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceCid)) {
            cids.add(sourceCid);
        }
        for (Conversation c : adapter.all) {
            cids.add(c.conversationId());
        }
        for (String cid : cids) {
            List<Message> found = messages.getLocalMessages(cid, ids);
            if (!found.isEmpty()) {
                forwardMessage = found.get(0);
                return;
            }
        }
    }

    /**
     * Opened only to pick (no message, a menu seed): the pick goes back to the screen of that seed
     * as "intent_action_forward_pick_data", or, for a picker opened in a forward mode, as
     * "com.workapp.conversation.FORWARD" with the conversation's id and title.
     */
    private boolean pickBack(Conversation target) {
        if (messageId > 0 || !getIntent().hasExtra("intent_key_menu_seed")) {
            return false;
        }
        if (getIntent().hasExtra("intent_key_im_forward_mode")) {
            android.content.Intent forward = new android.content.Intent("com.workapp.conversation.FORWARD");
            forward.putExtra("intent_key_menu_seed", getIntent().getLongExtra("intent_key_menu_seed", 0L));
            forward.putExtra("intent_key_im_forward_mode", getIntent().getIntExtra("intent_key_im_forward_mode", 0));
            forward.putExtra("conversation_id", target.conversationId());
            forward.putExtra("conversation_title", target.title());
            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(forward);
            finish();
            return true;
        }
        java.util.ArrayList<com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject> picked = new java.util.ArrayList<>();
        com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject recipient =
                com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject.fromConversation(
                        com.alibaba.android.dingtalkim.base.model.DingtalkConversation.castToDisplay(target));
        if (recipient != null) {
            picked.add(recipient);
        }
        android.content.Intent result = new android.content.Intent("intent_action_forward_pick_data");
        result.putExtra("intent_key_menu_seed", getIntent().getLongExtra("intent_key_menu_seed", 0L));
        result.putParcelableArrayListExtra("intent_key_forward_pick_data", picked);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
        return true;
    }

    /** Confirms the pick in a dialog; the answer goes out by local broadcast with the pick. */
    private void confirmPick(Conversation target) {
        Intent pick = new Intent(getIntent());
        pick.putExtra("conversation_id", target.conversationId());
        pick.putExtra("conversation", target);
        new AlertDialog.Builder(this)
                .setTitle(dialogParams.title)
                .setMessage(dialogParams.message)
                .setPositiveButton(TextUtils.isEmpty(dialogParams.confirmText) ? getString(R.string.sure) : dialogParams.confirmText,
                        new MsgForwardActivity$27(this, dialogParams, pick))
                .setNegativeButton(TextUtils.isEmpty(dialogParams.cancelText) ? getString(R.string.cancel) : dialogParams.cancelText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setOnCancelListener(new MsgForwardActivity$26(this, dialogParams, pick))
                .show();
    }

    /** Sends a copy of the message into the conversation; $22 opens its chat or tells the failure. */
    void forwardTo(final Conversation target) {
        if (target == null || pickBack(target)) {
            return;
        }
        if (dialogParams != null) {
            confirmPick(target);
            return;
        }
        if (forwardMessage == null && (!TextUtils.isEmpty(shareUrl) || nameCard != null || shareText != null || shareImage != null)) {
            deliver(target, new MsgForwardActivity$22(this, target, target.conversationId()));
            return;
        }
        if (forwardMessage == null && getIntent().hasExtra("intent_key_emotion_package_id")) {
            usePackage(target);
            return;
        }
        ArrayList<com.alibaba.alimei.cspace.model.DentryModel> dentries = getIntent().getParcelableArrayListExtra("dentries");
        if (forwardMessage == null && dentries != null) {
            // files of the cloud space (AccountUtils.openSendContactDialog) go to the conversation as file cards
            java.util.LinkedList<com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo> files = new java.util.LinkedList<>();
            for (com.alibaba.alimei.cspace.model.DentryModel dentry : dentries) {
                files.add(unnamed.SpaceDentryConverter.toSpaceDo(dentry));
            }
            new unnamed.SpaceTransferManager(this, target, files, null).start();
            AppUtils.showTipById(R.string.msg_forward_success);
            finish();
            return;
        }
        Object sticker = getIntent().getSerializableExtra(unnamed.EmotionForwardHelper.EXTRA_EMOTION);
        if (sticker instanceof com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper) {
            sendSticker(target, (com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper) sticker);
            return;
        }
        final MsgForwardActivity$22 result = new MsgForwardActivity$22(this, target, target.conversationId());
        if (!(forwardMessage instanceof MessageImpl)) {
            AppUtils.showToast(getString(R.string.im_encrypt_message_forward_error));
            return;
        }
        IMEngine.getIMService(MessageService.class).forwardWithTransform((MessageImpl) forwardMessage, target.conversationId(), new Callback<Message>() {
            @Override
            public void onSuccess(Message forwarded) {
                AppUtils.showTipById(R.string.msg_forward_success);
                result.onDataReceived(forwarded);
            }

            @Override
            public void onException(String code, String reason) {
                result.onException(code, reason);
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        });
    }

    /**
     * A sticker package from the store: shared, its description goes into the conversation as text; else it is
     * used there, the package page's delegate opens the conversation's chat with it.
     */
    private void usePackage(Conversation target) {
        String description = getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT);
        if (description != null) {
            new unnamed.MessageSender(target).sendText(description, null, null);
            AppUtils.showTipById(R.string.msg_forward_success);
        } else {
            android.content.Intent picked = new android.content.Intent(getIntent());
            picked.putExtra("conversation", target);
            new EmotionPackageDetailActivity.UseEmotionPackageDelegate().doLogic(this, new Object[]{picked});
        }
        finish();
    }

    /** A sticker handed over by the sticker preview is sent into the conversation; the picker closes. */
    private void sendSticker(Conversation target, com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper sticker) {
        String media = !TextUtils.isEmpty(sticker.mediaId) ? sticker.mediaId : sticker.thirdPartyEmotionUrl;
        new unnamed.MessageSender(target).sendEmotion(sticker.packageId, sticker.emotionId, sticker.emotionType, media,
                sticker.authMediaId, null);
        AppUtils.showTipById(R.string.msg_forward_success);
        finish();
    }

    /**
     * Sends the forwarded message, or else the shared card, text or link, into the conversation; the
     * result goes to the callback, if any. False when there is nothing that can be sent.
     */
    private boolean deliver(Conversation target, final MsgForwardActivity$22 result) {
        final Callback<Message> callback = new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (result != null) {
                    AppUtils.showTipById(R.string.msg_forward_success);
                    result.onDataReceived(sent);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (result != null) {
                    result.onException(code, reason);
                } else {
                    AppUtils.showErrorToast(code, reason);
                }
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        };
        if (forwardMessage instanceof MessageImpl) {
            IMEngine.getIMService(MessageService.class).forwardWithTransform((MessageImpl) forwardMessage, target.conversationId(), callback);
            return true;
        }
        if (nameCard != null || shareText != null || shareImage != null) {
            // the chat's own name card message ($83$3), a picture, or a text
            unnamed.MessageSender sender = new unnamed.MessageSender(target);
            sender.listener = new unnamed.MessageSender.Listener() {
                @Override
                public void onSent(Message message) {
                    callback.onSuccess(message);
                }

                @Override
                public void onFailed(Message message, String code, String reason) {
                    callback.onException(code, reason);
                }
            };
            if (nameCard != null) {
                sender.sendNamecard(nameCard);
            } else if (shareImage != null) {
                sender.sendImage(savedImage(), null, 0);
            } else {
                sender.sendText(shareText, null, null);
            }
            return true;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(shareUrl, shareTitle, shareContent, shareImageUrl)
                    .sendTo(target, callback);
            return true;
        }
        return false;
    }

    /** The shared picture as a file of the cache; null when it can't be written. */
    private String savedImage() {
        java.io.File file = new java.io.File(getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(shareImage);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** A forward that went out another way (to mail, $8$1) is done: the picker closes. */
    public void onForwardFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (pickReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pickReceiver);
            pickReceiver = null;
        }
        super.onDestroy();
    }

    /** Takes the picks: the special entries open their pickers, others are forwarded or collected. */
    public final class ConversationSelector {
        public void select(Conversation conversation) {
            if (conversation == null) {
                return;
            }
            String cid = conversation.conversationId();
            if (String.valueOf(-102L).equals(cid)) {
                openPicker(true);
            } else if (String.valueOf(-103L).equals(cid)) {
                openPicker(false);
            } else if (multipleMode) {
                MessageRecipientDataObject recipient = MessageRecipientDataObject.fromConversation(DingtalkConversation.castToDisplay(conversation));
                if (recipient == null) {
                    return;
                }
                if (recipientView.containsRecipient(recipient.getId())) {
                    recipientView.removeRecipient(recipient.getId());
                } else {
                    recipientView.addRecipient(recipient);
                }
                adapter.setSelected(RecipientListUtils.toSelection(recipientView.getRecipientList()));
            } else {
                forwardTo(conversation);
            }
        }
    }

    /** A mini app being shared. */
    public static final class MiniAppInfo {
        public String miniAppIcon;
        public String miniAppName;
        public String miniAppTitle;
        public String miniAppContent;
        public String miniAppImg;
        public String miniAppLink;
    }

    /** The conversations to pick from: each one's title, its section's name and, in a multiple send, its check. */
    public final class ForwardAdapter extends BaseAdapter {
        final List<Conversation> all = new ArrayList<>();
        final List<Conversation> conversations = new ArrayList<>();
        final Map<String, String> sections = new HashMap<>();
        private final Set<String> selected = new HashSet<>();
        private String query;

        void setConversations(List<Conversation> list) {
            all.clear();
            if (list != null) {
                all.addAll(list);
            }
            filter(query);
        }

        /** Only the conversations whose title holds the query (any case) stay listed. */
        void filter(String text) {
            query = text;
            conversations.clear();
            for (Conversation c : all) {
                if (TextUtils.isEmpty(text) || (c.title() != null && c.title().toLowerCase().contains(text.toLowerCase()))) {
                    conversations.add(c);
                }
            }
            notifyDataSetChanged();
        }

        /** The checked recipients: a group by its conversation id, a single chat by its peer's uid. */
        void setSelected(Set<String> ids) {
            selected.clear();
            selected.addAll(ids);
            notifyDataSetChanged();
        }

        boolean isSelected(Conversation c) {
            return selected.contains(c.conversationId())
                    || (c.type() == Conversation.TYPE_SINGLE && selected.contains(String.valueOf(ConversationUtils.getPeerUid(c.conversationId()))));
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(MsgForwardActivity.this).inflate(R.layout.forward_list_item, parent, false);
            Conversation c = conversations.get(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(c.title());
            Message latest = c.latestMessage();
            ((TextView) view.findViewById(R.id.tv_content)).setText(latest == null ? "" : ChatMsgActivity.displayText(latest));
            String section = sections.get(c.conversationId());
            TextView sectionView = (TextView) view.findViewById(R.id.tv_section);
            sectionView.setText(section);
            sectionView.setVisibility(TextUtils.isEmpty(section) ? View.GONE : View.VISIBLE);
            android.widget.CheckBox check = (android.widget.CheckBox) view.findViewById(R.id.cb_selected);
            check.setVisibility(multipleMode ? View.VISIBLE : View.GONE);
            check.setChecked(multipleMode && isSelected(c));
            return view;
        }
    }
}
