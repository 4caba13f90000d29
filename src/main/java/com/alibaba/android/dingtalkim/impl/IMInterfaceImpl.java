package com.alibaba.android.dingtalkim.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV2;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM module's API as the rest of the app reaches it (IMInterface.getInstance()): opening a
 * conversation's chat page, the conversation list fragment and the unread count.
 */
public class IMInterfaceImpl extends IMInterface {
    /** The chat page of a conversation. */
    public static final String CONVERSATION_PAGE = "https://qr.app.example/page/conversation";

    /** Starts the module: its message encryption (key store, encrypt and decrypt handlers, key sync). */
    @Override
    public void init() {
        unnamed.EncryptManager.getInstance().init(new unnamed.EncryptSdk());
        new unnamed.EncryptSyncManager();
        registerSyncHandlers();
        watchUnreadCount(this);
    }

    private static boolean unreadWatched;

    /**
     * Keeps the unread count that the home screen's badge hears through UnreadManager, once for the
     * process: recounted when a conversation's latest message, unread count or notification changes.
     */
    private static synchronized void watchUnreadCount(final IMInterfaceImpl im) {
        if (unreadWatched) {
            return;
        }
        unreadWatched = true;
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(new com.alibaba.wukong.im.ConversationChangeListener() {
            @Override
            public void onLatestMessageChanged(List<Conversation> conversations) {
                unnamed.UnreadManager.getInstance().setUnreadCount(im.getUnreadCount());
            }

            @Override
            public void onUnreadCountChanged(List<Conversation> conversations) {
                unnamed.UnreadManager.getInstance().setUnreadCount(im.getUnreadCount());
            }

            @Override
            public void onNotificationChanged(List<Conversation> conversations) {
                unnamed.UnreadManager.getInstance().setUnreadCount(im.getUnreadCount());
            }
        });
    }

    private static boolean syncHandlersRegistered;

    /**
     * The module's handlers of pushed data (building one registers it with its sync channel), once
     * for the process: the work circle's notices, cleared notices and unread previews, the upstream
     * SMS arrivals and the web pages' QR code scans.
     */
    private static synchronized void registerSyncHandlers() {
        if (syncHandlersRegistered) {
            return;
        }
        syncHandlersRegistered = true;
        new unnamed.NoticeSyncHandler();
        new unnamed.ClearNoticeSyncHandler();
        new unnamed.PostReadPreviewSyncHandler();
        new unnamed.UpstreamSmsReceiver();
        new unnamed.QrScanWebViewPushHandler();
    }

    @Override
    public void openConversation(Activity activity, String key, Bundle args, boolean flag) {
        openChatPage(activity, key, null, args);
    }

    @Override
    public void openConversation(Activity activity, String key, boolean flag) {
        openChatPage(activity, key, null, null);
    }

    /**
     * The member chooser of the conversation key, titled key2 with the confirm button key3; args give
     * activity_identify, count_limit and unchecked_users. It answers with the local broadcast
     * "com.workapp.choose.people.from.group.member".
     */
    @Override
    public void openMemberChooser(Activity activity, String key, String key2, String key3, Bundle args) {
        if (activity == null || TextUtils.isEmpty(key)) {
            return;
        }
        Intent intent = new Intent(activity, com.alibaba.android.dingtalkim.activities.GroupMemberChooseActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("conversation_id", key);
        intent.putExtra("title", key2);
        intent.putExtra("btn_text", key3);
        activity.startActivity(intent);
    }

    /**
     * The member picker of the teleconf invite: the conversation's members, titled and labelled by
     * "key_pick_member_title" and "key_pick_member_btn_txt"; the args' identify comes back in the answer.
     */
    @Override
    public void startGroupMemberPicker(Activity activity, String cid, Bundle args) {
        Bundle params = args != null ? args : new Bundle();
        openMemberChooser(activity, cid, params.getString("key_pick_member_title"),
                params.getString("key_pick_member_btn_txt"), params);
    }

    /** The member picker of the conversation, opened with the args' picks ("seleced_members") checked. */
    @Override
    public void startChooseMembers(Activity activity, String cid, Bundle args) {
        openMemberChooser(activity, cid, null, null, args);
    }

    /** The @ picker of the conversation: the picks come back with the identify "ACTIVITY_IDENTIFY_AT" and the seed. */
    @Override
    public void startAtPicker(Context context, String cid, long seed) {
        if (context == null || TextUtils.isEmpty(cid)) {
            return;
        }
        Intent intent = new Intent(context, com.alibaba.android.dingtalkim.activities.GroupMemberChooseActivity.class);
        intent.putExtra("conversation_id", cid);
        intent.putExtra("activity_identify", "ACTIVITY_IDENTIFY_AT");
        intent.putExtra("intent_key_at_seed", seed);
        // the user doesn't mention themself
        UserIdentityObject me = new UserIdentityObject();
        me.uid = unnamed.UserAccountManager.getInstance().getCurrentUid();
        ArrayList<UserIdentityObject> unchecked = new ArrayList<>();
        unchecked.add(me);
        intent.putParcelableArrayListExtra("unchecked_users", unchecked);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The @ text of the picked users, "@name" each followed by the marker char 7 and a space (as the
     * chat inserts it), with the name of each uid.
     */
    @Override
    public void buildAtInfo(Context context, Conversation conversation, List<UserIdentityObject> users,
            Callback<android.util.Pair<String, java.util.Map<Long, String>>> callback) {
        if (callback == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        java.util.Map<Long, String> names = new java.util.LinkedHashMap<>();
        if (users != null) {
            for (UserIdentityObject user : users) {
                if (user == null || names.containsKey(user.uid)) {
                    continue;
                }
                String name = nameOf(user.uid, TextUtils.isEmpty(user.displayName) ? user.nick : user.displayName);
                names.put(user.uid, name);
                text.append('@').append(name).append((char) 7).append(' ');
            }
        }
        callback.onSuccess(android.util.Pair.create(text.toString(), names));
    }

    /** The given name, else the user's nick, else the uid. */
    private static String nameOf(long uid, String name) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(uid);
        return profile != null && !TextUtils.isEmpty(profile.nick) ? profile.nick : String.valueOf(uid);
    }

    /** The members' names, comma-separated: the title of a group made with them. */
    @Override
    public String buildTitle(List list, boolean flag) {
        StringBuilder title = new StringBuilder();
        if (list != null) {
            for (Object user : list) {
                String name = null;
                if (user instanceof UserProfileObject) {
                    name = nameOf(((UserProfileObject) user).uid, ((UserProfileObject) user).nick);
                } else if (user instanceof UserIdentityObject) {
                    UserIdentityObject identity = (UserIdentityObject) user;
                    name = nameOf(identity.uid, TextUtils.isEmpty(identity.displayName) ? identity.nick : identity.displayName);
                }
                if (name != null) {
                    if (title.length() > 0) {
                        title.append(", ");
                    }
                    title.append(name);
                }
            }
        }
        return title.toString();
    }

    /**
     * The conversation picker: the picked conversation goes back to the args' menu seed as the
     * broadcast "com.workapp.conversation.FORWARD".
     */
    @Override
    public Object startConversationPicker(Context context, Object object, Bundle args) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, MsgForwardActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    /**
     * The group chooser: the user's groups, picked up to the args' count_limit; the picks go back as
     * the broadcast "choose_enterprise_group_conversation" with the args' identify.
     */
    @Override
    public void startConversationChooser(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, com.alibaba.android.dingtalkim.activities.GroupConversationActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("choose_mode", 0);
        intent.putExtra("choose_enterprise_group_conversation", true);
        activity.startActivity(intent);
    }

    @Override
    public void startCreateGroup(Activity activity, String from, Bundle args) {
        createGroup(activity, args);
    }

    @Override
    public void openCreateConversation(Activity activity) {
        createGroup(activity, null);
    }

    @Override
    public void startCreateConversation(Activity activity) {
        createGroup(activity, null);
    }

    private static BroadcastReceiver createGroupReceiver;

    /**
     * A new group chat: the contact chooser picks its members (the args add to its options); with its
     * answer the group is made, titled with their names, and its chat opens.
     */
    private void createGroup(final Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        final String identify = "im_create_group_" + System.nanoTime();
        final Context app = activity.getApplicationContext();
        if (createGroupReceiver != null) {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(createGroupReceiver);
        }
        createGroupReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!identify.equals(intent.getStringExtra("activity_identify"))) {
                    return;
                }
                LocalBroadcastManager.getInstance(app).unregisterReceiver(this);
                createGroupReceiver = null;
                List<UserIdentityObject> users = intent.getParcelableArrayListExtra("choose_user_identities");
                if (users != null && !users.isEmpty()) {
                    createGroupWith(activity, users);
                }
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(createGroupReceiver,
                new IntentFilter("com.workapp.choose.people.from.new.contact"));
        Bundle params = new Bundle();
        params.putInt("choose_mode", 0);
        params.putString("title", activity.getString(com.alibaba.android.rimet.R.string.home_menu_message));
        if (args != null) {
            params.putAll(args);
        }
        params.putString("activity_identify", identify);
        ContactInterface.getInstance().openContactChooser(activity, params);
    }

    private void createGroupWith(final Activity activity, List<UserIdentityObject> users) {
        List<UserProfileObject> profiles = new ArrayList<>();
        Long[] uids = new Long[users.size()];
        for (int i = 0; i < users.size(); i++) {
            UserIdentityObject user = users.get(i);
            UserProfileObject profile = new UserProfileObject();
            profile.uid = user.uid;
            profile.nick = nameOf(user.uid, TextUtils.isEmpty(user.displayName) ? user.nick : user.displayName);
            profiles.add(profile);
            uids[i] = user.uid;
        }
        com.alibaba.wukong.im.Message first = com.alibaba.android.dingtalkim.imtools.ConversationTools.getInstance()
                .buildMessage(profiles, com.alibaba.android.dingtalkim.imtools.ConversationTools.BuildPurpose.createGroup);
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    openChatPage(activity, conversation.conversationId(), conversation, null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                unnamed.AppUtils.showErrorToast(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, buildTitle(profiles, true), null, first, Conversation.TYPE_GROUP, 0L, null, uids);
    }

    /** Whether the signed-in user owns the group. */
    @Override
    public boolean isGroupOwnerOrMaster(Conversation conversation) {
        return unnamed.ConversationPermission.isAdmin(conversation);
    }

    /** A group's avatar: its icon. */
    @Override
    public String getGroupAvatar(Conversation conversation) {
        return conversation == null ? null : conversation.groupIcon();
    }

    @Override
    public String getGroupAvatarMediaId(Conversation conversation) {
        return getGroupAvatar(conversation);
    }

    /** A group's icon, a single chat's peer's avatar. */
    @Override
    public String getConversationAvatar(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        if (conversation.type() != Conversation.TYPE_SINGLE) {
            return conversation.groupIcon();
        }
        UserProfileObject peer = ContactInterface.getInstance().getCachedUserProfile(
                unnamed.ConversationUtils.getPeerUid(conversation.conversationId()));
        return peer == null ? null : peer.avatarMediaId;
    }

    /** The conversation's tag. */
    @Override
    public Object getConversationTag(Conversation conversation) {
        return conversation == null ? null : conversation.tag();
    }

    /** The tag of the conversation with the id; 0 when there is none. */
    @Override
    public long getConversationTag(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return 0L;
        }
        final long[] tag = {0L};
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    tag[0] = conversation.tag();
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
        return tag[0];
    }

    /** Whether conversations that notify hold unread messages as the home screen opens. */
    @Override
    public boolean hasUnreadOnLaunch() {
        return getUnreadCount() > 0;
    }

    /** Loads the user's conversations and hands their unread count (an Integer) to the callback. */
    @Override
    @SuppressWarnings("unchecked")
    public void loadConversations(Object callback) {
        if (callback instanceof unnamed.AsyncCallback) {
            ((unnamed.AsyncCallback<Object>) callback).onDataReceived(getUnreadCount());
        }
    }

    /** The text as shown (its emotion codes as the module draws them, at the size). */
    @Override
    public CharSequence toDisplayText(Context context, String text, float size) {
        return buildEmotionText(context, text, size, true);
    }

    /** The other user of a single chat's id. */
    @Override
    public long getPeerUid(String cid) {
        return unnamed.ConversationUtils.getPeerUid(cid);
    }

    /**
     * Sends a message object into the conversation: a text (type 1, the text) or a link (type 3, a
     * LinkMessageObject); the callback hears the message sent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public long sendMessageObject(Conversation conversation, Object object, final unnamed.AsyncCallback callback) {
        com.alibaba.wukong.im.Message message = null;
        if (conversation != null && object instanceof SendMessageObject) {
            SendMessageObject send = (SendMessageObject) object;
            com.alibaba.wukong.im.MessageBuilder builder = IMEngine.getIMService(com.alibaba.wukong.im.MessageBuilder.class);
            if (send.messageType == 1 && send.messageData != null) {
                message = builder.buildTextMessage(String.valueOf(send.messageData));
            } else if (send.messageType == 3 && send.messageData instanceof LinkMessageObject) {
                LinkMessageObject link = (LinkMessageObject) send.messageData;
                message = builder.buildLinkedMessage(stringOf(link.url), stringOf(link.title), stringOf(link.text), stringOf(link.picUrl));
            }
        }
        if (message == null) {
            if (callback != null) {
                callback.onException("INVALID_PARAM", "no message to send");
            }
            return 0L;
        }
        message.sendTo(conversation, new Callback<com.alibaba.wukong.im.Message>() {
            @Override
            public void onSuccess(com.alibaba.wukong.im.Message sent) {
                if (callback != null) {
                    callback.onDataReceived(sent);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(com.alibaba.wukong.im.Message data, int progress) {
            }
        });
        return 0L;
    }

    @Override
    public void sendMessage(Conversation conversation, Object object, Object callback) {
        sendMessageObject(conversation, object, callback instanceof unnamed.AsyncCallback ? (unnamed.AsyncCallback) callback : null);
    }

    private static String stringOf(Object value) {
        return value == null ? null : value.toString();
    }

    /** The organisation of an organisation's group; 0 for other conversations. */
    @Override
    public long getOrgId(Conversation conversation) {
        return unnamed.ConversationUtils.getOrgId(conversation);
    }

    /** The user's group conversations. */
    @Override
    public void openMyGroups(Activity activity) {
        if (activity != null) {
            // The list reads its options from the extras, which it needs present: the create menu is shown.
            Intent intent = new Intent(activity, com.alibaba.android.dingtalkim.activities.GroupConversationActivity.class);
            intent.putExtra("intent_key_show_menu_create", true);
            activity.startActivity(intent);
        }
    }

    /** A person's status icon: their animated emoji, else the local icon the server named, else (when asked) the default one; no icon hides the view. */
    @Override
    public void showPersonStatusIcon(android.widget.ImageView view, String emojiKey, String icon, String status, boolean useDefaultIcon) {
        unnamed.StatusIconUtil.applyStatusIcon(view, emojiKey, icon, status, useDefaultIcon);
    }

    /** Plays the video full screen from its address (the player streams a url itself), so nothing is to be downloaded first. */
    @Override
    public String openVideo(Context context, com.alibaba.android.dingtalkim.base.model.OpenVideoParams params) {
        if (context == null || params == null || TextUtils.isEmpty(params.url)) {
            return null;
        }
        Intent intent = new Intent(context, com.alibaba.android.dingtalkim.activities.VideoPlayerActivityV2.class);
        intent.putExtra("video_url", params.url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    /** Plays the video full screen: its address, size and cover, with the caller's extras (auth type, entity). */
    @Override
    public void playVideo(Activity activity, String url, Object size, String picUrl, Bundle args) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, com.alibaba.android.dingtalkim.activities.VideoPlayerActivityV2.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("video_url", url);
        intent.putExtra("video_pic_url", picUrl);
        if (size instanceof Number) {
            intent.putExtra("video_size", ((Number) size).longValue());
        }
        activity.startActivity(intent);
    }

    /** Opens the face-to-face group screen: users nearby who enter the same code meet in one group. */
    @Override
    public void startF2fCreateGroup(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity,
                    com.alibaba.android.dingtalkim.chat.facetoface.FaceToFaceCreateConversationActivity.class));
        }
    }

    @Override
    public void openConversationSettings(Activity activity, String cid) {
        if (activity == null || cid == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.dingtalkim.activities.MemberSessionSettingsActivity.class);
        intent.putExtra("conversation_id", cid);
        activity.startActivity(intent);
    }

    @Override
    public void openChat(Activity activity, Conversation conversation, boolean flag) {
        if (conversation != null) {
            openChatPage(activity, conversation.conversationId(), conversation, null);
        }
    }

    @Override
    public void openChat(Activity activity, String key, Bundle args, boolean flag) {
        openChatPage(activity, key, null, args);
    }

    @Override
    public void navigateToChat(Activity activity, String key, Bundle args, boolean flag) {
        openChatPage(activity, key, null, args);
    }

    @Override
    public void openSingleChat(Context context, Object conversationId) {
        if (context instanceof Activity && conversationId != null) {
            openChatPage((Activity) context, conversationId.toString(), null, null);
        }
    }

    /** Opens the chat of the conversation id; the rewriter adds what the page needs. */
    @Override
    public void startConversation(Activity activity, final String key, final IntentRewriter intentRewriter) {
        if (activity == null || TextUtils.isEmpty(key)) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(CONVERSATION_PAGE, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("conversation_id", key);
                return intentRewriter != null ? intentRewriter.onIntentRewrite(intent) : intent;
            }
        });
    }

    /** The id of the single chat of two users: the smaller id first ("uid:uid"). */
    @Override
    public String getSingleConversationId(long id, long id2, boolean flag) {
        return Math.min(id, id2) + ":" + Math.max(id, id2);
    }

    @Override
    public long getOwnerId(Conversation conversation) {
        return conversation == null ? 0L : conversation.getOwnerId();
    }

    /** Sends the text into the conversation; the sent message, or null when it can't go. */
    @Override
    public Object sendTextMessage(Conversation conversation, String key, Object object) {
        if (conversation == null || TextUtils.isEmpty(key)) {
            return null;
        }
        final com.alibaba.wukong.im.Message[] sent = new com.alibaba.wukong.im.Message[1];
        IMEngine.getIMService(com.alibaba.wukong.im.MessageBuilder.class).buildTextMessage(key).sendTo(conversation,
                new Callback<com.alibaba.wukong.im.Message>() {
                    @Override
                    public void onSuccess(com.alibaba.wukong.im.Message message) {
                        sent[0] = message;
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(com.alibaba.wukong.im.Message data, int progress) {
                    }
                });
        return sent[0];
    }

    /** A reply to the message of the id (a red packet's thanks): its text sent into the conversation. */
    @Override
    public void sendTextMessage(Conversation conversation, long attachMsgId, String key, Object object, Object object2) {
        sendTextMessage(conversation, key, object);
    }

    /** A status's emotion tag as its picture, size sp high; the tag as text when there is no such emotion. */
    @Override
    public android.text.SpannableString parseEmotionTag(android.app.Application application, String tag, int size, boolean flag) {
        return unnamed.EmojiParser.getInstance().parse(application, tag, size);
    }

    private static void openChatPage(Activity activity, final String cid, final Conversation conversation, final Bundle args) {
        if (activity == null || TextUtils.isEmpty(cid)) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(CONVERSATION_PAGE, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (args != null) {
                    intent.putExtras(args);
                }
                intent.putExtra("conversation_id", cid);
                if (conversation != null) {
                    intent.putExtra("conversation", conversation);
                }
                return intent;
            }
        });
    }

    /** The smart secretary: the user's chat with the assistant, as a deep pull of the list opens it. */
    @Override
    public void openSmartSecretary(Activity activity) {
        unnamed.ChatNavigator.open(activity, unnamed.ConversationUtils.buildChatId(749507136L,
                unnamed.AppContextHolder.getInstance().userContext.getCurrentUid()), "conversation_im_assistant");
    }

    /** Opens the forward screen for the message of the id; args may name its conversation. */
    @Override
    public void forwardMessage(Context context, String key, Bundle args) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        Intent intent = new Intent(context, MsgForwardActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("message_id", key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The share picker: the args' link or mini app ("share_url", "share_title", ...) goes to the picked conversation. */
    @Override
    public void shareToConversation(Context context, String key, Bundle args) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MsgForwardActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The conversation picker; the pick goes back to the screen of the args' menu seed. Asked for the
     * answer "choose_enterprise_group_conversation" ("intent_key_action"), it is the group chooser;
     * for a group selection with a logic ("intent_key_group_selection_do_logic"), the user's groups.
     */
    @Override
    public void chooseConversation(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        if (args != null && "choose_enterprise_group_conversation".equals(args.getString("intent_key_action"))) {
            startConversationChooser(activity, args);
            return;
        }
        // A group selection that runs the caller's logic on the picked group (the live module's).
        if (args != null && args.getBoolean("intent_key_group_selection_do_logic", false)) {
            activity.startActivity(new Intent(activity, com.alibaba.android.dingtalkim.activities.GroupConversationActivity.class).putExtras(args));
            return;
        }
        Intent intent = new Intent(activity, MsgForwardActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }

    /** The member chooser for a new secret chat; the args add to its settings. */
    @Override
    public void startBurnChatCreate(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("choose_mode", 1);
        params.putString("title", activity.getString(com.alibaba.android.rimet.R.string.create_burn_chat_conversation));
        params.putBoolean("hide_org_external", false);
        params.putBoolean("show_local_contact", false);
        params.putBoolean("intent_is_burn_chat", true);
        if (args != null) {
            params.putAll(args);
        }
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().openContactChooser(activity, params);
    }

    /** A new conversation list fragment with the arguments. */
    @Override
    public com.alibaba.android.dingtalkim.base.fragments.SessionFragment createSessionFragment(Bundle args) {
        SessionFragmentImplV2 fragment = new SessionFragmentImplV2();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /** The unread messages of the user's conversations that notify. */
    @Override
    public int getUnreadCount() {
        final int[] count = {0};
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation c : list) {
                    if (c.isNotificationEnabled()) {
                        count[0] += c.unreadMessageCount();
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, Conversation.TYPE_SINGLE | Conversation.TYPE_GROUP);
        return count[0];
    }

    /**
     * The names a user shows under: a single chat's own scheme; in a group, the scheme of the place
     * (session list, chat, @ list, @ text, member list), for an organisation's group its enterprise form.
     */
    @Override
    public DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        if (conversation == null || conversation.type() == Conversation.TYPE_SINGLE || category == null) {
            return DingtalkBaseConsts.NAME_SCHEME.CHAT_SINGLE;
        }
        boolean enterprise = unnamed.ConversationUtils.getOrgId(conversation) != 0L;
        switch (category) {
            case SESSION:
                return enterprise ? DingtalkBaseConsts.NAME_SCHEME.SESSION_GROUP_ENTERPRISE : DingtalkBaseConsts.NAME_SCHEME.SESSION_GROUP_NORMAL;
            case AT:
                return enterprise ? DingtalkBaseConsts.NAME_SCHEME.AT_LIST_GROUP_ENTERPRISE : DingtalkBaseConsts.NAME_SCHEME.AT_LIST_GROUP_NORMAL;
            case AT_CONTENT:
                return enterprise ? DingtalkBaseConsts.NAME_SCHEME.AT_CONTENT_GROUP_ENTERPRISE : DingtalkBaseConsts.NAME_SCHEME.AT_CONTENT_GROUP_NORMAL;
            case MEMBER:
                return enterprise ? DingtalkBaseConsts.NAME_SCHEME.MEMBER_GROUP_ENTERPRISE : DingtalkBaseConsts.NAME_SCHEME.MEMBER_GROUP_NORMAL;
            default:
                return enterprise ? DingtalkBaseConsts.NAME_SCHEME.CHAT_GROUP_ENTERPRISE : DingtalkBaseConsts.NAME_SCHEME.CHAT_GROUP_NORMAL;
        }
    }
}
