/*
 * Abstract base for one chat message row. bindMessage fills the shared header (avatar, nickname,
 * title tag, medal, robot suffix, organization tag, person status, topic reply count and
 * interaction panel), passes the body to the subclass through bindContent, and applies the chat
 * theme last. Sender profiles are read from the contact service's cache first; on a miss they are
 * fetched asynchronously. Each callback checks a view tag or boundSenderId so that a recycled row
 * ignores results meant for an earlier sender. Per-activity LruCaches stored as activity
 * properties share names, title tags and medal ids across rows, and a swipe offset drives
 * multi-select mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.activities.TaoSingleChatConversationSettingActivity;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.android.dingtalkim.views.ChatItemContainer;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <pre>
 * 聊天消息条目的基类
 * </pre>
 */
public abstract class ChatMessageItem extends ChatItemBase {

    /**
     * Last offset requested through setSwipeOffset, stored before clamping; resetOffset keeps it
     * so refreshOffset can apply it again later.
     */
    private float swipeOffset;
    /**
     * Nickname and media id last passed to avatarView.loadAvatar in a burn-after-reading chat;
     * bindNick compares against them to skip reloading an identical avatar.
     */
    private String lastNick;
    private String lastMediaId;
    /**
     * Sender the nickname view is currently bound to; applyNameWrapper drops any name result whose
     * uid differs, so a late reply for a recycled row cannot overwrite the new sender's name.
     */
    private long boundSenderId;

    /**
     * Fetches one sender's display name for a conversation and organization, then writes it into
     * this row's nickname and avatar. bindMessage creates a new instance per bind and flags the
     * previous one with ignoreUpdates, so only the latest request may touch the views. The same
     * object is also the Message.obj of the delayed reload posted to mainHandler.
     */
    final class NameLoadCallback implements Callback<NameResult> {
        final String conversationId;
        private final long orgIdValue;
        final long uid;
        /**
         * Set to true by bindMessage when the row is rebound; once set, applyNameWrapper does
         * nothing, so an older request cannot paint a stale name.
         */
        boolean ignoreUpdates = false;
        private DingtalkBaseConsts.NAME_SCHEME nameScheme = null;
        /**
         * Zero means no delayed reload is scheduled, and onSuccess then updates the views
         * directly. When a cached name was shown first, it holds the what code of the reload
         * posted to mainHandler, and onSuccess only refreshes the cache.
         */
        int messageWhat = 0;

        NameLoadCallback(String cid, long orgId, long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme) {
            this.conversationId = cid;
            this.orgIdValue = orgId;
            this.uid = uid;
            this.nameScheme = nameScheme;
        }

        /**
         * Starts the asynchronous name lookup with this object as the callback. Nothing is
         * requested when the conversation id is empty, so no result arrives and the views stay as
         * they are.
         */
        public final void load() {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!TextUtils.isEmpty(conversationId)) {
                NameInterface nameService = NameInterface.getInstance();
                nameService.fetchName(conversationId, orgIdValue, uid, nameScheme, this);
            }
        }

        @Override
        public final void onSuccess(NameResult result) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            final NameResult nameWrapper = result;
            // A null result is dropped, leaving both the cache and the views untouched.
            if (nameWrapper != null) {
                // The cache is one LruCache of 128 entries keyed by uid, kept as the
                // "NameWrapperCache" property of the host activity. Every row of that activity
                // shares it, and bindMessage reads it before asking the name service.
                if (hostActivity instanceof DingtalkBaseActivity && useActivityCache) {
                    LruCache<Long, NameResult> nameWrapperCache = (LruCache<Long, NameResult>) ((DingtalkBaseActivity) hostActivity).getProperty("NameWrapperCache");
                    if (nameWrapperCache == null) {
                        // The cache is created lazily by the first result that arrives, so
                        // bindMessage can find the property null until then.
                        nameWrapperCache = new LruCache<Long, NameResult>(128);
                        ((DingtalkBaseActivity) hostActivity).setProperty("NameWrapperCache", nameWrapperCache);
                    }
                    nameWrapperCache.put(uid, nameWrapper);
                }

                // 未进入延迟加载时才直接刷新界面
                if (messageWhat == 0) {
                    // With a delayed reload pending (messageWhat non-zero), the cached name was
                    // already shown by bindMessage. The fresh result then only replaces the cache
                    // entry and appears on a later bind.
                    applyNameWrapper(nameWrapper);
                }
            }
        }

        @Override
        public final void onException(String code, String reason) {
            // 空实现
        }

        @Override
        public final void onProgress(NameResult data, int progress) {
            // 空实现
        }

        /**
         * Writes a name result into the row only when every identifying field matches this request
         * and the row still shows the same sender. Example: after the row is rebound from uid 10
         * to uid 20, boundSenderId is 20, so a late result for uid 10 fails the uid ==
         * boundSenderId check and is ignored.
         */
        protected final void applyNameWrapper(NameResult nameWrapper) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (!ignoreUpdates && !TextUtils.isEmpty(conversationId)
                && nickView != null
                && conversationId.equals(nameWrapper.cid)
                && orgIdValue == nameWrapper.orgId
                && uid == nameWrapper.uid
                && uid == boundSenderId) {
                // The medal comes from the cached profile. When the profile is absent,
                // getMedalMediaId returns an empty string and bindMedal hides the medal.
                UserProfileObject user = ContactInterface.getInstance().getCachedUserProfile(uid);
                bindMedal(getMedalMediaId(user));

                if (nickPlaceholder != null && nickView != null) {
                    //阅后即焚会话，此时隐藏
                    if (isBurnChat) {
                        nickView.setVisibility(View.GONE);
                    } else {
                        nickView.setText(nameWrapper.displayName);
                        nickView.setVisibility(View.VISIBLE);
                    }
                    nickPlaceholder.setVisibility(View.VISIBLE);

                    // With a cached profile the avatar is loaded from the profile's nick and media
                    // id; without one, only the display name is passed and the avatar view handles
                    // the missing media id.
                    if (user != null) {
                        // A special conversation (tag 4) that is also burn-after-reading shows a
                        // fixed burn-chat avatar instead of the sender's picture.
                        if (isSpecialChatType() && isBurnChat) {
                            avatarView.setBurnChat(false);
                            avatarView.setImageResource(R.drawable.icon_burn_chat_avatar_small);
                        } else {
                            avatarView.setBurnChat(false);
                            bindNick(user.nick, user.avatarMediaId);
                        }
                    } else {
                        bindNick(nameWrapper.displayName, null);
                    }

                    if (avatarView != null) {
                        avatarView.setContentDescription(nameWrapper.displayName);
                    }

                    // Redraws the content once the header has changed.
                    refreshContent();
                }
            }
        }
    }

    /**
     * The direction is fixed when the row is created, and isOutgoing returns it; the robot suffix
     * and organization tag are only shown on incoming rows.
     */
    public ChatMessageItem(boolean isOutgoing) {
        outgoing = isOutgoing;
    }

    @Override
    public final void bindMessage(final Activity activity, final long ownerUid, final com.alibaba.wukong.im.Message message, int prevType) {
        // The base class binds first, so the views and hostActivity used below are ready before
        // the header is filled.
        super.bindMessage(activity, ownerUid, message, prevType);

        this.message = message;

        final AvatarImageView avatarView = this.avatarView;
        // Recycled rows may still show the previous sender's title tag or medal; both are cleared
        // here and filled again once the sender profile is known.
        if (titleTagView != null) {
            titleTagView.setImageBitmap(null);
            titleTagView.setVisibility(View.INVISIBLE);
        }
        bindMedal((String) null); //先默认隐藏

        if (avatarView != null) {
            final long senderId = message.senderId();

            // 默认不处理长按
            avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // A sender id of 0 gets an empty avatar and content description, and no profile is
            // looked up.
            if (senderId == 0) {
                bindNick("", null);
                avatarView.setContentDescription("");
            } else {
                // The cached profile picks the path below: when it is present the header is bound
                // immediately, otherwise the profile is fetched and the name lookup waits for a
                // later bind.
                final UserProfileObject user;
                if (contactService != null) {
                    user = contactService.getCachedUserProfile(message.senderId());
                } else {
                    user = null;
                }

                avatarView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The profile is read again at click time, so a profile fetched after
                        // binding is used; nothing happens if it is still not cached or the
                        // conversation has tag 4.
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        if (!isSpecialChatType()) {
                            final UserProfileObject clickUser = ContactInterface.getInstance().getCachedUserProfile(senderId);
                            if (clickUser != null) {
                                if (clickUser.userType == 5) {
                                    // Burn-after-reading branch: opens the profile's
                                    // "avatar_scheme" extension value in a web view when it is
                                    // present, and the plain user profile when it is not.
                                    if (isBurnChat) {
                                        String scheme = null;
                                        if (clickUser != null && clickUser.extensionMap != null) {
                                            scheme = clickUser.extensionMap.get("avatar_scheme");
                                        }
                                        if (!TextUtils.isEmpty(scheme)) {
                                            Bundle args = new Bundle();
                                            args.putString("url", scheme);
                                            //打开头像链接
                                            LightAppRuntimeReverseInterface.getInterfaceImpl()
                                                .navToCommonWebView(hostActivity, args);
                                        } else {
                                            ContactInterface.getInstance()
                                                .showUserProfile(hostActivity,
                                                    clickUser.uid, (Bundle) null);
                                        }
                                    } else if (ChatConstants.isRobot(clickUser)) {
                                        // The loading dialog is shown before fetching the bot
                                        // model; both the success and the error callbacks dismiss
                                        // it.
                                        if (activity instanceof ChatMsgBaseActivity) {
                                            ((ChatMsgBaseActivity) activity).showLoadingDialog();
                                        }
                                        AsyncCallback<BotModelObject> apiEventListener = new AsyncCallback<BotModelObject>() {
                                            @Override
                                            public void onDataReceived(
                                                BotModelObject botModelObject) {
                                                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                                                final BotModelObject robotModel = botModelObject;
                                                if (activity instanceof ChatMsgBaseActivity) {
                                                    ((ChatMsgBaseActivity) activity).dismissLoadingDialog();
                                                }

                                                // Without a bot model or a direct settings URL, the
                                                // row falls back to the fixed middle page. Otherwise
                                                // it opens the bot's own settings URL.
                                                if (robotModel == null || TextUtils.isEmpty(robotModel.directSettingBotURL)) {
                                                    Navigator navigator = (Navigator) Doraemon.getArtifact(
                                                        "NAVIGATOR");
                                                    navigator.from(hostActivity)
                                                        .to("https://qr.app.example/conversation/robot_middle_page.html",
                                                            new IntentRewriter() {
                                                                @Override
                                                                public Intent onIntentRewrite(
                                                                    Intent intent) {
                                                                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                                                                    // The rewritten intent carries the clicked uid and,
                                                                    // when the host activity has one, the current
                                                                    // conversation, so the opened page knows which bot
                                                                    // and which chat it belongs to.
                                                                    intent.putExtra("im_robot_user_id", clickUser.uid);
                                                                    if (hostActivity instanceof ChatMsgBaseActivity) {
                                                                        ChatMsgBaseActivity chatMsgBaseActivity = (ChatMsgBaseActivity) hostActivity;
                                                                        if (chatMsgBaseActivity.getConversation() != null) {
                                                                            intent.putExtra("conversation",
                                                                                chatMsgBaseActivity.getConversation());
                                                                        }
                                                                    }
                                                                    return intent;
                                                                }
                                                            });
                                                } else {
                                                    WebViewInterface.getInstance().openUrl(activity,
                                                        robotModel.directSettingBotURL, null);
                                                }

                                            }

                                            @Override
                                            public void onProgress(BotModelObject bot, int i) {

                                            }

                                            @Override
                                            public void onException(String s, String s1) {
                                                if (activity instanceof ChatMsgBaseActivity) {
                                                    ((ChatMsgBaseActivity) activity).dismissLoadingDialog();
                                                }
                                                AppUtils.showError(s, s1);
                                            }
                                        };

                                        // The callback is wrapped by the event butler together
                                        // with the activity, so results reach the listener through
                                        // that wrapper rather than directly.
                                        BotManager.getInstance().fetchBotModel(clickUser.uid,
                                            ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                                                apiEventListener, AsyncCallback.class, activity));
                                    } else {
                                        // Type 5 users that are neither in a burn-after-reading
                                        // chat nor matched by the robot check go straight to the
                                        // same middle page, without fetching the bot model.
                                        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                        navigator.from(hostActivity)
                                            .to("https://qr.app.example/conversation/robot_middle_page.html",
                                                new IntentRewriter() {
                                                    @Override
                                                    public Intent onIntentRewrite(Intent intent) {
                                                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                                                        intent.putExtra("im_robot_user_id", clickUser.uid);
                                                        if (hostActivity instanceof ChatMsgBaseActivity) {
                                                            ChatMsgBaseActivity chatMsgBaseActivity = (ChatMsgBaseActivity) hostActivity;
                                                            if (chatMsgBaseActivity.getConversation() != null) {
                                                                intent.putExtra("conversation",
                                                                    chatMsgBaseActivity.getConversation());
                                                            }
                                                        }
                                                        return intent;
                                                    }
                                                });
                                    }
                                } else if (clickUser.userType == 7) {
                                    // Passes the uid of the profile cached at bind time when there
                                    // is one, otherwise the message's sender id.
                                    ContactInterface.getInstance().showUserHomePage(hostActivity,
                                        user != null ? user.uid : senderId);
                                } else if (clickUser.userType == 10) {
                                    Statistics statistics = (Statistics) Doraemon
                                        .getArtifact("STATISTICS");
                                    statistics.ctrlClicked("retail_im_msglist_detail_viphead");
                                    // Type 10 records a click statistic, then opens that sender's
                                    // single-chat setting screen.
                                    TaoSingleChatConversationSettingActivity.start(hostActivity, senderId);
                                } else if (clickUser.userType == 11) {
                                    // Type 11 opens the "link" value of the profile extension map
                                    // as a URI; when it is missing or empty the click does
                                    // nothing.
                                    String url = null;
                                    if (clickUser.extensionMap != null) {
                                        url = clickUser.extensionMap.get("link");
                                    }
                                    if (!TextUtils.isEmpty(url)) {
                                        //打开用户配置的链接
                                        MainModuleInterface mainBizService = MainModuleInterface.getInstance();
                                        Uri uri = Uri.parse(url);
                                        mainBizService.openUri(activity, uri, (Bundle) null);
                                    }
                                } else { //正常逻辑
                                    if (!isBurnChat) {   //普通会话
                                        // In ordinary chats a conversation with tag 10 opens a
                                        // channel for the user, and any other conversation goes
                                        // through ConversationRouter; when the message has no
                                        // conversation nothing opens.
                                        if (message.conversation() != null) {
                                            if (message.conversation().tag() == 10L) {
                                                ChannelManager.getInstance().openChannel(activity, clickUser.uid);
                                            } else {
                                                ConversationRouter.route(activity, message.conversation(), clickUser);
                                            }
                                        }
                                    } else { //阅后即焚会话，走路由跳转
                                        ConversationRouter.route(activity, message.conversation(), clickUser);
                                    }
                                    // Conversations with tag 16 also log a click statistic after
                                    // the navigation above.
                                    if (message.conversation() != null && message.conversation().tag() == 16L) {
                                        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                                        statistics.ctrlClicked("retail_im_msglist_detail_myhead");
                                    }
                                }

                            }
                        }
                    }
                });

                if (user == null) {
                    // Clearing the remembered values makes the next bindNick call load the avatar
                    // even in a burn-after-reading chat, because the comparison against the
                    // previous sender fails.
                    lastNick = lastMediaId = null;

                    // When the fetched profile arrives, the avatar is bound only if the activity
                    // is still alive; a null profile shows the default round avatar. This callback
                    // does not check that the row still shows the same sender.
                    contactService.getUserProfile(senderId, CallbackProxyFactory.create(new AsyncCallback<UserProfileObject>() {
                        @Override
                        public void onDataReceived(UserProfileObject newUser) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            if (AppUtils.isAlive(activity)) {
                                if (newUser == null) {
                                    //未取到用户时显示默认头像
                                    avatarView.setImageResource(R.drawable.icon_avatar_default_round);
                                } else {
                                    bindAvatar(activity, avatarView, newUser, message);
                                }
                            }
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                        }

                        @Override
                        public void onProgress(UserProfileObject userProfileObject, int i) {
                            //empty implementation
                        }
                    }, AsyncCallback.class, activity));
                } else {
                    bindAvatar(activity, avatarView, user, message);
                }

                if (nickView != null && nickPlaceholder != null) {
                    // The sender id is stored as the nickname view's tag.
                    nickView.setTag(senderId);
                    // Special burn-after-reading chats hide the whole name row; no name lookup
                    // starts.
                    if (isSpecialChatType() && isBurnChat) {
                        nickPlaceholder.setVisibility(View.GONE);

                    } else if (user == null) {
                        // Without a profile no name lookup is started. The previous task is muted
                        // and the nickname stays invisible behind its placeholder until a later
                        // bind finds the profile in the cache.
                        if (nameTask != null) {
                            nameTask.ignoreUpdates = true;
                        }
                        boundSenderId = senderId;
                        nickView.setVisibility(View.INVISIBLE);
                        nickPlaceholder.setVisibility(View.VISIBLE);
                        contactCardView.setVisibility(View.GONE);
                    } else {
                        // The business card entry is shown only when the contact service says this
                        // uid has one, and a click opens the card screen.
                        if (contactService != null && contactService.hasBusinessCard(user.uid)) {
                            contactCardView.setVisibility(View.VISIBLE);
                            contactCardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                                    //用户点击名片
                                    ContactInterface contactInterface = ContactInterface.getInstance();
                                    contactInterface.openBusinessCard(activity);
                                }
                            });
                        } else {
                            contactCardView.setVisibility(View.GONE);
                        }
                        // The nickname is hidden only when the sender changes. Rebinding the same
                        // sender keeps the old text visible until the new result replaces it,
                        // which avoids a flicker.
                        if (boundSenderId != senderId) {
                            nickView.setVisibility(View.INVISIBLE);
                            nickPlaceholder.setVisibility(View.VISIBLE);
                        }
                        boundSenderId = senderId;
                        if (message != null
                            && message.conversation() != null) {
                            // Muting the previous task before creating the new one ensures that
                            // only the request made by this bind can write to the views.
                            if (nameTask != null) {
                                nameTask.ignoreUpdates = true;
                            }
                            NameResult nameWrapper = null;
                            DingtalkBaseConsts.NAME_SCHEME scheme = null;
                            // The name scheme is computed once per activity and kept as the
                            // "NameScheme" property. The name cache is only read here; onSuccess
                            // is what creates it.
                            if (hostActivity instanceof DingtalkBaseActivity && useActivityCache) {
                                scheme = (DingtalkBaseConsts.NAME_SCHEME) ((DingtalkBaseActivity) hostActivity).getProperty(
                                    "NameScheme");
                                if (scheme == null) {
                                    scheme = ConversationUtils.getNameScheme(message.conversation(),
                                        DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT);
                                    ((DingtalkBaseActivity) hostActivity).setProperty(
                                        "NameScheme", scheme);
                                }

                                @SuppressWarnings("unchecked") LruCache<Long, NameResult> nameWrapperCache = (LruCache<Long, NameResult>) ((DingtalkBaseActivity) hostActivity).getProperty(
                                    "NameWrapperCache");
                                if (nameWrapperCache != null) {
                                    nameWrapper = nameWrapperCache.get(user.uid);
                                }
                            }

                            // Without the activity cache (or when the host is not that activity
                            // type) the scheme is computed on every bind.
                            if (scheme == null) {
                                scheme = ConversationUtils.getNameScheme(message.conversation(),
                                    DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT);
                            }

                            nameTask = new NameLoadCallback(message.conversation().conversationId(), orgId,
                                user.uid, scheme);

                            // 有缓存时先展示缓存，再延迟刷新
                            if (nameWrapper == null) {
                                nameTask.load();
                            } else {
                                nameTask.applyNameWrapper(nameWrapper);
                                NameLoadCallback task = nameTask;
                                if (!TextUtils.isEmpty(task.conversationId)) {
                                    // The what code is the int value of the uid, its low 32 bits.
                                    // A pending reload with the same code is not scheduled twice,
                                    // so fast rebinds of one sender post at most one reload at a
                                    // time.
                                    task.messageWhat = Long.valueOf(task.uid).intValue();
                                    if (!mainHandler.hasMessages(task.messageWhat)) {
                                        // The message keeps the task, and through it this row, on
                                        // the static main-thread handler until it runs about a
                                        // second later.
                                        Message delayedLoad = Message.obtain(mainHandler, task.messageWhat, task);
                                        mainHandler.sendMessageDelayed(delayedLoad, 1000L);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (robotSuffixView != null && message != null && activity != null) {
            // The robot suffix appears only on incoming messages with a real sender outside
            // burn-after-reading chats; in any other case the branch below hides it and clears its
            // listener and tag.
            if (message.senderId() != 0 && !outgoing && !isBurnChat) {
                robotSuffixView.setOnClickListener(robotClickListener);
                // The tag records which sender the suffix belongs to, so the async callback below
                // can tell whether the row still shows that sender.
                robotSuffixView.setTag(message.senderId());
                ContactInterface ci = ServiceLocator.getInstance().getService(ContactInterface.class);
                UserProfileObject user = ci.getCachedUserProfile(message.senderId());
                if (user != null) {
                    if (user.userType == 5) {
                        robotSuffixView.setVisibility(View.VISIBLE);
                        robotSuffixView.setText(ChatConstants.getRobotSuffix(user));
                    } else {
                        robotSuffixView.setVisibility(View.GONE);
                    }
                } else {
                    // The suffix starts hidden while the profile loads, and appears only if the
                    // result is type 5 and matches the tag.
                    robotSuffixView.setVisibility(View.GONE);
                    AsyncCallback<UserProfileObject> callback = new AsyncCallback<UserProfileObject>() {
                        @Override
                        public void onDataReceived(UserProfileObject userProfileObject) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            final UserProfileObject user = userProfileObject;
                            if (user != null && user.userType == 5 && robotSuffixView.getTag() != null
                                && robotSuffixView.getTag() instanceof Long
                                && ((Long) robotSuffixView.getTag()).longValue() == user.uid) {

                                robotSuffixView.setVisibility(View.VISIBLE);
                                robotSuffixView.setText(ChatConstants.getRobotSuffix(user));
                            }
                        }

                        @Override
                        public void onProgress(UserProfileObject userProfileObject, int i) {

                        }

                        @Override
                        public void onException(String s, String s1) {
                        }
                    };
                    EventButler eventBus = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
                    callback = eventBus.newCallback(callback, AsyncCallback.class, activity);
                    ci.getUserProfile(message.senderId(), callback);
                }
            } else {
                robotSuffixView.setVisibility(View.GONE);
                robotSuffixView.setOnClickListener(null);
                robotSuffixView.setTag(null);
            }

        }

        if (orgNameView != null && message != null && activity != null) {
            // The organization tag is also skipped in notice conversations (tag 2), as well as for
            // outgoing, burn-after-reading and sender-less messages.
            if (message.senderId() != 0 && !outgoing && !isBurnChat && !isNoticeConv) {
                orgNameView.setOnClickListener(profileClickListener);
                orgNameView.setTag(message.senderId());
                ContactInterface ci = ServiceLocator.getInstance().getService(ContactInterface.class);
                UserProfileObject user = ci.getCachedUserProfile(message.senderId());
                if (user != null) {
                    bindCommonTag(user, message);
                } else {
                    orgNameView.setVisibility(View.GONE);
                    AsyncCallback<UserProfileObject> callback = new AsyncCallback<UserProfileObject>() {
                        @Override
                        public void onDataReceived(UserProfileObject userProfileObject) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            final UserProfileObject user = userProfileObject;
                            // The tag comparison drops a result that arrives after the row was
                            // rebound to a different sender.
                            if (user != null && orgNameView.getTag() != null
                                && orgNameView.getTag() instanceof Long
                                && ((Long) orgNameView.getTag()).longValue() == user.uid) {
                                bindCommonTag(user, message);
                            }
                        }

                        @Override
                        public void onProgress(UserProfileObject userProfileObject, int i) {

                        }

                        @Override
                        public void onException(String s, String s1) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            // A failed lookup is only logged; the tag stays hidden.
                            Logger.error("im",
                                null, AppStringUtils.concat("[loadCommonTag] getUserProfile error, errCode:", s,
                                    ",errMsg", s1));
                        }

                    };
                    EventButler eventBus = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
                    callback = eventBus.newCallback(callback, AsyncCallback.class, activity);
                    ci.getUserProfile(message.senderId(), callback);
                }
            } else {
                orgNameView.setVisibility(View.GONE);
                orgNameView.setOnClickListener(null);
                orgNameView.setTag(null);
            }
        }

        //个人状态
        if (personStatusView != null && activity != null && message != null) {
            // Unlike the suffix and organization tag, the person status is also bound for outgoing
            // messages.
            if (message.senderId() != 0 && !isBurnChat) {
                personStatusView.setTag(message.senderId());
                ContactInterface ci = ContactInterface.getInstance();
                UserProfileObject user = ci.getCachedUserProfile(message.senderId());
                if (user != null) {
                    bindPersonStatus(ContactInterface.getInstance().getPersonStatus(user));
                } else {
                    personStatusView.setVisibility(View.GONE);
                    AsyncCallback<UserProfileObject> callback = new AsyncCallback<UserProfileObject>() {
                        @Override
                        public void onDataReceived(UserProfileObject userProfileObject) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            final UserProfileObject user = userProfileObject;
                            // Besides the status, the callback also reloads the avatar through
                            // bindNick, so a profile that arrives late still fills the avatar when
                            // the row shows the same sender.
                            if (user != null && personStatusView != null
                                && (personStatusView.getTag() instanceof Long)
                                && ((Long) personStatusView.getTag()).longValue() == user.uid) {
                                bindPersonStatus(ContactInterface.getInstance().getPersonStatus(user));
                                bindNick(user.nick, user.avatarMediaId);
                            }

                        }

                        @Override
                        public void onProgress(UserProfileObject userProfileObject, int i) {

                        }

                        @Override
                        public void onException(String s, String s1) {
                        }
                    };
                    callback = CallbackProxyFactory.create(callback, AsyncCallback.class,
                        activity);
                    ci.getUserProfile(message.senderId(), callback);
                }

            } else {
                personStatusView.setTag(null);
                // Passing null clears whatever status a recycled row was showing.
                bindPersonStatus((PersonStatusObject) null);
            }
        }

        // topic
        if (topicContainer != null) {
            // All topic views are hidden and the count is made non-clickable first; bindTopicViews
            // then shows only what the current message supports.
            topicContainer.setVisibility(View.GONE);
            topicIconView.setVisibility(View.GONE);
            topicCountView.setVisibility(View.GONE);
            topicTitleView.setVisibility(View.GONE);
            topicExtraView.setVisibility(View.GONE);
            topicCountView.setClickable(false);
        }

        if (hostActivity != null && hostActivity instanceof ChatMsgBaseActivity) {
            ChatSelectManager selectManager = ((ChatMsgBaseActivity) hostActivity).getChatSelectManager();
            if (selectManager != null) {
                // A recycled row gets the checkbox state of its new message from the select
                // manager, not the one left over from the old message.
                setSelectedState(selectManager.isSelected(this.message));
            }
        }

        bindTopicViews();
        // The interaction holder is refreshed with this row's activity, root view and direction
        // before bindInteraction, because bind uses them.
        this.interactionHolder.activity = this.hostActivity;
        this.interactionHolder.rootView = this.rootView;
        this.interactionHolder.outgoing = this.outgoing;
        this.interactionHolder.enabled = true;
        bindInteraction();

        // Special conversations get a fixed nickname and status color. applyChatTheme returns
        // early for these conversations, so the color set here is not replaced by a theme.
        if (this.message != null && this.hostActivity != null && ConversationChecker.isSpecial(this.message.conversation())) {
            if (nickView != null) {
                nickView.setTextColor(this.hostActivity.getResources().getColor(R.color.uidic_global_color_6_7));
            }
            if (personStatusView != null) {
                personStatusView.setTextColor(this.hostActivity.getResources().getColor(R.color.uidic_global_color_6_7));
            }
        }

        // 内容
        bindContent(activity, message, prevType);

        // 应用即时聊天界面主题
        applyChatTheme();
    }

    @Override protected boolean isOutgoing() {
        return outgoing;
    }

    /**
     * Only the checkbox is updated; the select manager's state is changed by checkClickListener.
     */
    public final void setSelectedState(boolean isSelected) {
        if (selectCheckBox != null) {
            selectCheckBox.setChecked(isSelected);
        }
    }

    /**
     * Moves the row back to zero offset for display while keeping the stored offset:
     * setSwipeOffset(0) overwrites swipeOffset, so the old value is saved and restored afterwards.
     * Example: with swipeOffset 80, the row is drawn at 0, swipeOffset is 80 again, and
     * refreshOffset later draws it at 80.
     */
    public final void resetOffset() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        float oldOffset = swipeOffset;
        setSwipeOffset(0);
        swipeOffset = oldOffset;

        if (nickView != null) {
            // The header colors go back to their defaults; refreshOffset calls applyChatTheme
            // again to restore any themed colors.
            nickView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
        }

        if (personStatusView != null) {
            personStatusView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color));
        }

        if (titleView != null) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.ui_common_theme_text_fg));
        }

        rootView.invalidate();
    }

    /**
     * Reapplies the saved offset and the chat theme, undoing what resetOffset changed visually.
     */
    public final void refreshOffset() {
        setSwipeOffset(swipeOffset);
        applyChatTheme();
        rootView.invalidate();
    }

    protected long orgId;
    protected String orgName;
    protected boolean isBurnChat = false;
    protected boolean isNoticeConv = false;
    protected long conversationTag; //会话tag

    protected com.alibaba.wukong.im.Message message;

    /**
     * 是否只使用真实姓名
     */
    private boolean showOnlyRealName;

    /**
     * 读取姓名
     */
    private NameLoadCallback nameTask;

    private ContactInterface contactService = ServiceLocator.getInstance().getService(
        ContactInterface.class);

    protected TopicViewHolder topicReplyHolder = new TopicViewHolder();
    protected InteractionViewHolder interactionHolder = new InteractionViewHolder();

    /**
     * 设置会话类型，阅后即焚会话时标记
     *
     * @param conversationType 会话类型
     */
    @Override
    public final void setConversationType(int conversationType) {
        // Only type 1 sets the burn-after-reading flag; any other type leaves it as it was.
        if (conversationType == 1) {
            this.isBurnChat = true;
        }
    }

    @Override
    public final void setConversationTag(long tag) {
        this.conversationTag = tag;
        // Tag 2 marks a notice conversation, which hides the organization tag; tag 4 is checked
        // separately by isSpecialChatType.
        if (tag == 2L) {
            this.isNoticeConv = true;
        } else {
            this.isNoticeConv = false;
        }
    }

    /**
     * 是否是特殊会话
     *
     * @return
     */
    protected final boolean isSpecialChatType() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Tag 4 is the special type: it hides the title tag and medal, and together with
        // burn-after-reading it replaces the avatar with a fixed icon.
        return conversationTag == 4L;
    }

    @Override
    public final void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    @Override
    public final void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public final void setShowOnlyRealName(boolean show) {
        showOnlyRealName = show;
    }

    /**
     * Shared by the robot suffix view of this row; it reads the current message at click time, not
     * at bind time.
     */
    private View.OnClickListener robotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (message != null) {
                SwitchConfigManager configManager = SwitchConfigManager.getInstance();

                // The switch is read with true passed as its default value, so the suffix click
                // does nothing unless the switch is present and set to false.
                boolean suffixDisabled = configManager.getBoolean("f_im_message_title_robot_suffix_disable", true);
                if (suffixDisabled) { //通过开关关闭机器人标签点击
                    return;
                }

                ContactInterface ci = ServiceLocator.getInstance().getService(ContactInterface.class);
                UserProfileObject u = ci.getCachedUserProfile(message.senderId());
                if (u != null) {
                    // Only a cached type 5 sender opens the fixed robot market page; other users
                    // and uncached senders do nothing.
                    if (u.userType == 5) {
                        WebViewInterface.getInstance().openUrl(hostActivity, "https://tms.app.example/markets/app/drobot?dd_nav_bgcolor=ff2E313D",
                            null);
                    }
                }
            }
        }
    };

    /**
     * Opens the organization profile only for a cached sender who is not type 5 and not a
     * workmate, and only when the resolved organization has a non-empty corpId.
     */
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (message != null) {

                ContactInterface contactService = ServiceLocator.getInstance().getService(ContactInterface.class);
                UserProfileObject userProfileObj = contactService.getCachedUserProfile(message.senderId());
                if (userProfileObj != null && userProfileObj.userType != 5
                    && !ContactInterface.getInstance().isWorkmate(userProfileObj)) {
                    AuthOrgObject authOrgObject = ConversationUtils.getOrgInfo(userProfileObj,
                        message.conversation());
                    if (authOrgObject != null
                        && !TextUtils.isEmpty(authOrgObject.corpId)) {
                        ContactInterface.getInstance().openOrgProfile(hostActivity, authOrgObject,
                            "imchatMessage");
                    }
                }
            }
        }
    };

    /**
     * Binds everything that depends on a full profile: title tag, medal, avatar image, content
     * description and the long-click handler. Nothing happens when any argument is null.
     */
    private void bindAvatar(final Activity activity,
        final AvatarImageView avatarView, final UserProfileObject user,
        final com.alibaba.wukong.im.Message message) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (user != null && avatarView != null && message != null
            && activity != null) {
            if (titleTagView != null) {
                // The title tag URL is cached per activity as "UserTitleTagUrlMap", keyed by the
                // profile object. A missing URL is stored as an empty string so that a cache hit
                // (possibly empty) can be told apart from a miss (null), and getTitleTagUrl is not
                // called again.
                if (conversationTag != 4L) {
                    String titleTag;
                    if (user == null) {
                        titleTag = "";
                    } else {
                        LruCache<UserProfileObject, String> titleTagCache;
                        if (hostActivity instanceof DingtalkBaseActivity && useActivityCache) {
                            DingtalkBaseActivity baseActivity = (DingtalkBaseActivity) hostActivity;
                            titleTagCache = (LruCache<UserProfileObject, String>) baseActivity.getProperty("UserTitleTagUrlMap");
                            if (titleTagCache == null) {
                                titleTagCache = new LruCache<UserProfileObject, String>(128);
                                baseActivity.setProperty("UserTitleTagUrlMap", titleTagCache);
                            }
                        } else {
                            titleTagCache = null;
                        }
                        if (titleTagCache != null) {
                            titleTag = titleTagCache.get(user);
                        } else {
                            titleTag = null;
                        }
                        if (titleTag == null) {
                            titleTag = ChatConstants.getTitleTagUrl(user);
                            if (titleTagCache != null) {
                                titleTagCache.put(user, titleTag == null ? "" : titleTag);
                            }
                        }
                    }
                    // An empty tag hides the view as INVISIBLE rather than GONE, so it still takes
                    // up its space.
                    if (!TextUtils.isEmpty(titleTag)) {
                        titleTagView.setVisibility(View.VISIBLE);
                        ImageMagician service = (ImageMagician) Doraemon.getArtifact("IMAGE");
                        service.setImageDrawable(titleTagView, titleTag, null, 8, false, false,
                            RequestIdGenerator.nextId(), RequestIdGenerator.nextId());
                    } else {
                        titleTagView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    titleTagView.setVisibility(View.INVISIBLE);
                }

            }
            bindMedal(getMedalMediaId(user));

            if (isSpecialChatType() && isBurnChat) {
                avatarView.setBurnChat(false);
                avatarView.setImageResource(R.drawable.icon_burn_chat_avatar_small);
            } else {
                avatarView.setBurnChat(false);
                bindNick(user.nick, user.avatarMediaId);
            }

            avatarView.setContentDescription(user.nick);

            // A long press on another user's avatar sends a local broadcast carrying the profile;
            // on the current user's own avatar it sends nothing but still consumes the event by
            // returning true.
            avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    if (message != null
                        && message.senderId() != AppContextHolder.getInstance().userSession.getCurrentUid()) {
                        Intent intent = new Intent("com.workapp.msg.at");
                        intent.putExtra("user", (Parcelable) user);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 绑定头像，阅后即焚会话中与上次相同时跳过
     *
     * @param nick
     * @param mediaId
     */
    private void bindNick(String nick, String mediaId) {
        // Outside burn-after-reading chats every call reloads the avatar. Inside them, a call with
        // the same nick and media id as the last one returns early; TextUtils.equals treats two
        // nulls as equal.
        if (avatarView != null) {
            if (isBurnChat) {
                if (TextUtils.equals(nick, lastNick) && TextUtils.equals(mediaId, lastMediaId)) {
                    return;
                }
                lastNick = nick;
                lastMediaId = mediaId;
            }
            avatarView.loadAvatar(nick, mediaId);
        }
    }

    /**
     * Static and bound to the main looper, so one queue of delayed name reloads serves every row;
     * handleMessage runs the task's load on the main thread.
     */
    private static Handler mainHandler = new Handler(
        Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.obj instanceof NameLoadCallback) {
                ((NameLoadCallback) msg.obj).load();
            }
        }
    };

    /**
     * Builds four placeholder entries in a fixed order: nickname, avatar, time and status. When a
     * helper is passed, the avatar placeholder gets a tinted default drawable cached per sender
     * and the nickname gets the helper's default parameters; without one both parameters stay
     * null. An entry is null when the factory returns null.
     */
    public final List<Replacement> buildReplacements(AvatarReplaceHelper avatarReplaceHelper) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        Replacement nickReplace = null;
        Replacement avatarReplace = null;
        Replacement timeReplace = null;
        Replacement statusReplace = null;

        AvatarReplacement.AvatarParams defaultAvatarParams = null;
        NickReplacement.NickParams defaultNickParams = null;

        if (avatarReplaceHelper != null) {

            long uid = message.senderId();
            //先从发送者缓存中取
            Drawable drawable = avatarReplaceHelper.drawableCache.get(uid, null);
            // The tinted drawable is cached per sender uid, so every row from the same sender gets
            // the same random color.
            if (drawable == null) {
                // 颜色混入
                int colorsSize = avatarReplaceHelper.colors.size();
                // Picks a random index into the helper's color list. When only one color is left
                // it is removed from the list as it is used.
                int rand = new Random().nextInt(colorsSize);
                int color;

                if (colorsSize == 1) {
                    color = Color.parseColor(avatarReplaceHelper.colors.remove(rand));
                } else {
                    color = Color.parseColor(avatarReplaceHelper.colors.get(rand));
                }
                //限制透明度
                color = color & 0x80FFFFFF;

                drawable = AvatarReplaceHelper.getDefaultDrawable();
                drawable = DrawableCompat.wrap(drawable);
                // SRC_ATOP tints only the drawable's opaque pixels, so the default shape keeps its
                // outline.
                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
                DrawableCompat.setTint(drawable, color);
                avatarReplaceHelper.drawableCache.put(uid, drawable);
            }
            defaultAvatarParams = new AvatarReplacement.AvatarParams(drawable);

            defaultNickParams = AvatarReplaceHelper.getDefaultNickParams();
        }

        //重新获取位置
        nickReplace = createReplacement(getNickView(), 4, defaultNickParams);
        avatarReplace = createReplacement(getAvatarView(), 3,
            defaultAvatarParams);
        timeReplace = createReplacement(getTimeView(), 2, null);
        statusReplace = createReplacement(getStatusView(), 2, null);

        List<Replacement> replacements = new ArrayList<Replacement>();
        replacements.add(nickReplace);
        replacements.add(avatarReplace);
        replacements.add(timeReplace);
        replacements.add(statusReplace);

        return replacements;
    }

    /**
     * Measures the view's rectangle relative to rootView and asks the factory for a placeholder of
     * the given type. Parameters and the chat background color are set only when the factory
     * returns one.
     */
    private Replacement createReplacement(View view, int type, Object params) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        Rect geometry = ViewUtils.getRelativeRect(rootView, view);
        Replacement replace = ReplacementFactory.create(type, geometry);
        if (replace != null) {
            replace.setParams(params);
            replace.setBackgroundColor(ResourceUtils.getColor(R.color.chat_bg_color));
        }

        return replace;
    }

    /**
     * Stores the raw offset and then lays the row out for multi-select mode. It only acts when the
     * host is a chat activity with a select manager.
     */
    public final void setSwipeOffset(float offset) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        swipeOffset = offset;
        if (hostActivity != null && hostActivity instanceof ChatMsgBaseActivity) {
            ChatSelectManager chatSelectManager = ((ChatMsgBaseActivity) hostActivity).getChatSelectManager();
            if (chatSelectManager != null) {
                float maxOffset = chatSelectManager.getMaxOffset();
                // Any positive offset puts the row in select mode: the container intercepts clicks
                // and routes them to checkClickListener. Zero or a negative offset gives clicks
                // back to the content.
                if (offset > 0) { //主要拦截事件
                    if (itemContainer != null && itemContainer instanceof ChatItemContainer) {
                        ((ChatItemContainer) itemContainer).interceptClick = true;
                        itemContainer.setOnClickListener(checkClickListener);
                    }
                } else {
                    if (itemContainer != null && itemContainer instanceof ChatItemContainer) {
                        ((ChatItemContainer) itemContainer).interceptClick = false;
                        itemContainer.setOnClickListener(null);
                    }
                }

                if (selectCheckBox != null) {
                    // The offset is clamped to the range 0 to maxOffset, and the checkbox slides
                    // in from the left edge. Example: with maxOffset 120 and offset 50, the
                    // checkbox sits at -70 and the content at 50; offset 200 is clamped to 120,
                    // putting the checkbox at 0.
                    if (offset > maxOffset) {
                        offset = maxOffset;
                    } else if (offset < 0) {
                        offset = 0;
                    }
                    selectCheckBox.setTranslationX(offset - maxOffset);

                    // Only the listed incoming layouts move their content. Every child except the
                    // checkbox and the bubble view is shifted; outgoing rows keep their content in
                    // place.
                    if (getItemType() == R.layout.chatting_item_from
                        || getItemType() == R.layout.encrypt_picture_chatting_item_from
                        || getItemType() == R.layout.chatting_item_markdown_from) {
                        //整个气泡都需要做移动
                        int childrenLength = contentLayout.getChildCount();
                        for (int i = 0; i < childrenLength; i++) {
                            View childView = contentLayout.getChildAt(i);
                            if (childView == null || childView == selectCheckBox || childView == bubbleView) {
                                continue;
                            }
                            childView.setTranslationX(offset);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "" for a null user, which makes bindMedal hide the medal. Otherwise it uses the
     * per-activity "MedalMediaIdMap" cache of 128 entries, keyed by the profile object, and stores
     * a missing id as "" so the contact service is asked at most once per cached profile.
     */
    private String getMedalMediaId(UserProfileObject user) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        String medalMediaId = user == null ? "" : null;
        if (medalMediaId == null) {
            LruCache<UserProfileObject, String> medalCache = null;
            if (hostActivity instanceof DingtalkBaseActivity && useActivityCache) {
                medalCache = (LruCache<UserProfileObject, String>) ((DingtalkBaseActivity) hostActivity).getProperty(
                    "MedalMediaIdMap");
                if (medalCache == null) {
                    medalCache = new LruCache<UserProfileObject, String>(128);
                    ((DingtalkBaseActivity) hostActivity).setProperty("MedalMediaIdMap", medalCache);
                }
            }

            if (medalCache != null) {
                medalMediaId = medalCache.get(user);
            }

            if (medalMediaId == null) {
                medalMediaId = ContactInterface.getInstance().getMedalMediaId(user);
                if (medalCache != null) {
                    medalCache.put(user, medalMediaId == null ? "" : medalMediaId);
                }
            }
        }

        return medalMediaId;
    }

    /**
     * Shows the medal only when the id is non-empty, the conversation is not tag 4, and the
     * account check allows it. In every other case null is passed so the view hides the medal.
     */
    private void bindMedal(String mediaId) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (medalView != null) {
            // 内层给出包括开关在内的完整判断，不仅仅取决于使用者的判断
            boolean result = !TextUtils.isEmpty(mediaId) && conversationTag != 4L;
            if (result) {
                Boolean medalEnable = null;
                // The account check is done once per activity and kept as the "showMedalEntry"
                // property; without the activity cache it is run on every call.
                if (hostActivity instanceof DingtalkBaseActivity && useActivityCache) {
                    medalEnable = (Boolean) ((DingtalkBaseActivity) hostActivity).getProperty("showMedalEntry");

                    if (medalEnable == null) {
                        medalEnable = AccountInterface.getInstance().isAccountEnabled();
                        ((DingtalkBaseActivity) hostActivity).setProperty("showMedalEntry", medalEnable);
                    }
                }

                if (medalEnable != null) {
                    result = medalEnable;
                } else {
                    result = AccountInterface.getInstance().isAccountEnabled();
                }
            }

            // 对于不需要显示medal的场景，统一传null给medalView
            medalView.showMedal(!result ? null : mediaId,
                null);
        }
    }

    /**
     * Darkens the image under the finger with a semi-transparent black SRC_ATOP filter and clears
     * it on release or cancel. It returns false, so click and long-click handling still receive
     * the events.
     */
    protected final void attachPressEffect(final ImageView imageView) {
        if (imageView != null) {
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // Falls back to the background when there is no foreground drawable;
                            // with neither, the touch has no visual effect.
                            Drawable imageDrawable = imageView.getDrawable() == null ? imageView.getBackground() : imageView.getDrawable();
                            if (imageDrawable != null) {
                                imageDrawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            }
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            Drawable imageDrawable = imageView.getDrawable() == null ? imageView.getBackground() : imageView.getDrawable();
                            if (imageDrawable != null) {
                                imageDrawable.clearColorFilter();
                            }
                            break;
                        }
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Replaces the press listener with one that does nothing, so a recycled image no longer
     * darkens; it does not clear a filter that may already be applied.
     */
    protected final void detachPressEffect(final ImageView imageView) {
        if (imageView != null) {
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * Fills the organization tag for a profile. Type 5 users get no tag, workmates get the
     * colleague label with no icon, and others get their organization name with a certification
     * icon; it is hidden when no organization name resolves.
     */
    private void bindCommonTag(UserProfileObject userProfileObject, com.alibaba.wukong.im.Message message) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        CertificationDrawable drawable = null;
        if (userProfileObject != null && message != null) {
            if (userProfileObject.userType == 5) {
                orgNameView.setVisibility(View.GONE);
            } else {
                boolean isWorkmate = ContactInterface.getInstance().isWorkmate(userProfileObject);
                if (isWorkmate) { //同事
                    orgNameView.setVisibility(View.VISIBLE);
                    orgNameView.setText(R.string.dt_im_bubble_name_colleague_mark);
                    setTagDrawable(null);
                } else { //外部
                    AuthOrgObject orgInfo = ConversationUtils.getOrgInfo(userProfileObject,
                        message.conversation());
                    if (orgInfo != null && !TextUtils.isEmpty(orgInfo.orgName)) {
                        orgNameView.setVisibility(View.VISIBLE);
                        orgNameView.setText(orgInfo.orgName);

                        String icon;
                        int iconColor;
                        if (orgInfo != null) {
                            // Authentication levels 1 and 2 use the warning text color; every
                            // other level uses the third-level text color. Both cases use the same
                            // icon glyph.
                            switch (orgInfo.authLevel) {
                                case 1:
                                case 2:
                                    icon = getIconText(R.string.icon_certification_f);
                                    iconColor = hostActivity.getResources().getColor(R.color.ui_common_warming_text_color);
                                    break;
                                default:
                                    icon = getIconText(R.string.icon_certification_f);
                                    iconColor = hostActivity.getResources().getColor(R.color.ui_common_level3_text_color);
                                    break;
                            }
                            if (icon != null && hostActivity != null) {
                                drawable = new CertificationDrawable(icon, iconColor);
                                // The icon is 9 dp, converted to pixels for the current display.
                                drawable.iconSize = AppUtils.dipToPx(hostActivity, 9f);
                            }
                        }
                        setTagDrawable(drawable);
                    } else {
                        orgNameView.setVisibility(View.GONE);
                        setTagDrawable(null);
                    }
                }
            }
        }
    }

    /**
     * Without an icon the right padding is 4 dp; with one it grows to 8 dp and 6 dp separates the
     * text from the icon, which is drawn on the right.
     */
    private void setTagDrawable(Drawable drawable) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (drawable == null) {
            orgNameView.setCompoundDrawables(null, null, null, null);
            orgNameView.setPadding(orgNameView.getPaddingLeft(), orgNameView.getPaddingTop(),
                AppUtils.dipToPx(hostActivity, 4f), orgNameView.getPaddingBottom());
        } else {
            orgNameView.setCompoundDrawables(null, null, drawable, null);
            orgNameView.setPadding(orgNameView.getPaddingLeft(), orgNameView.getPaddingTop(),
                AppUtils.dipToPx(hostActivity, 8f), orgNameView.getPaddingBottom());
            orgNameView.setCompoundDrawablePadding(AppUtils.dipToPx(hostActivity, 6f));
        }
    }

    private void bindPersonStatus(PersonStatusObject statusObject) {
        if (personStatusView != null) {
            ConversationUtils.bindPersonStatus(personStatusView, statusObject);
        }
    }

    /**
     * 应用即时聊天自定义样式
     *
     * @return 如果使用了即时聊天自定义样式则返回true，否则返回false
     */
    protected boolean applyChatTheme() {
        // Returns false, without touching any color, when there is no message or activity, when
        // the conversation is special, or when no theme is set. Otherwise it recolors the
        // nickname, status and title and returns true.
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (message != null && hostActivity != null
            && !ConversationChecker.isSpecial(message.conversation())) {
            if (chatStyle == null || chatStyle.chatTheme == null) {
                return false;
            } else {
                if (nickView != null) {
                    nickView.setTextColor(chatStyle.chatTheme.nickColor);
                }
                if (personStatusView != null) {
                    personStatusView.setTextColor(chatStyle.chatTheme.statusColor);
                }
                if (titleView != null) {
                    titleView.setTextColor(chatStyle.chatTheme.atReadColor);
                }
                if (atTextView != null) {
                    // The at text only takes the theme color while it still shows the fourth-level
                    // color, so other states of that text keep their own colors.
                    int atTextColor = atTextView.getCurrentTextColor();
                    if (atTextColor == getColor(R.color.ui_common_level4_text_color)) {
                        atTextView.setTextColor(chatStyle.chatTheme.atReadColor);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化话题区域（回复数与互动面板）
     */
    protected void bindTopicViews() {
        // Shows the reply count and the interaction panel for the current message. Both live in
        // ViewStubs that are inflated only the first time they are needed, and the inflated views
        // are kept in the holders for reuse by later binds. Nothing happens unless the activity is
        // alive and topics are supported in this conversation.
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        TopicViewHolder topicHolder = this.topicReplyHolder;
        Activity activity = this.hostActivity;
        com.alibaba.wukong.im.Message message = this.message;
        View rootView = this.rootView;
        if (AppUtils.isAlive(activity) && message != null && rootView != null
            && TopicUtils.isTopicSupported(activity, message.conversation())) {
            TopicInteractionObject interaction = TopicUtils.getTopicInteraction(message);

            // 回复数
            TopicReplyHolder replyHolder = topicHolder.replyHolder;
            if (AppUtils.isAlive(activity) && message != null && rootView != null
                && TopicUtils.isTopicSupported(activity, message.conversation())) {
                replyHolder.activity = activity;
                replyHolder.message = message;
                replyHolder.interaction = interaction;
                // The reply count is shown only when replies are not hidden for the conversation,
                // the topic id is positive, the topic's source message is this message, and there
                // is at least one reply.
                boolean showReplyCount = replyHolder.message != null && replyHolder.interaction != null
                    && !ConversationUtils.isTopicReplyHidden(replyHolder.message.conversation())
                    && replyHolder.interaction.mTopicId > 0L
                    && replyHolder.interaction.mSourceMsgId == replyHolder.message.messageId()
                    && replyHolder.interaction.mReplyCount > 0;
                if (!showReplyCount) {
                    if (replyHolder.replyView != null) {
                        replyHolder.replyView.setVisibility(View.GONE);
                    }
                } else {
                    if (replyHolder.replyView == null) {
                        // A ViewStub can be inflated only once, so the inflated view is kept in
                        // the holder; later binds reuse it instead of looking the stub up again.
                        ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_layout_topic_reply);
                        if (stub != null) {
                            replyHolder.replyView = stub.inflate();
                            replyHolder.replyCountView = (TextView) replyHolder.replyView.findViewById(R.id.tv_reply_count);
                            replyHolder.replyView.setOnClickListener(replyHolder);
                        }
                    }
                    if (replyHolder.replyView != null) {
                        replyHolder.replyView.setVisibility(View.VISIBLE);
                        replyHolder.replyCountView.setText(activity.getString(R.string.dt_im_message_reply_count,
                            String.valueOf(replyHolder.interaction.mReplyCount)));
                    }
                }
            }

            // 互动面板
            TopicInteractionHolder panelHolder = topicHolder.interactionPanel;
            if (AppUtils.isAlive(activity) && message != null && rootView != null) {
                panelHolder.message = message;
                panelHolder.interaction = interaction;
                // shouldShow decides from the message and interaction just assigned; when it
                // returns false, an already inflated panel is hidden.
                if (!panelHolder.shouldShow()) {
                    if (panelHolder.panelView != null) {
                        panelHolder.panelView.setVisibility(View.GONE);
                    }
                } else {
                    if (panelHolder.recyclerView == null) {
                        panelHolder.contentView = rootView.findViewById(R.id.chatting_content_view_stub);
                        ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_layout_topic_interaction);
                        if (stub != null) {
                            panelHolder.panelView = stub.inflate();
                            if (panelHolder.panelView != null) {
                                panelHolder.recyclerView = (RecyclerView) panelHolder.panelView.findViewById(R.id.rv);
                                panelHolder.recyclerView.addOnItemTouchListener(panelHolder);
                                panelHolder.adapter = new TopicInteractionAdapter(activity);
                                // The Flexbox layout manager is created with flex direction 0 and
                                // flex wrap 1, so items run in rows and wrap onto new lines.
                                FlexboxLayoutManager manager = new FlexboxLayoutManager(activity, 0, 1);
                                manager.setAutoMeasureEnabled(true);
                                if (manager.a != 0) {
                                    manager.a = 0;
                                    manager.requestLayout();
                                }
                                manager.onAttachedToWindow(panelHolder.recyclerView);
                                TopicInteractionHolder.InteractionItemDecoration decoration =
                                    new TopicInteractionHolder.InteractionItemDecoration(panelHolder);
                                panelHolder.recyclerView.setAdapter(panelHolder.adapter);
                                panelHolder.recyclerView.setLayoutManager(manager);
                                panelHolder.recyclerView.addItemDecoration(decoration);
                                // The gesture detector is created with a listener bound to the
                                // holder, which is also registered on the list as an item touch
                                // listener.
                                panelHolder.gestureDetector = new GestureDetector(activity,
                                    new TopicInteractionHolder.InteractionGestureListener(panelHolder));
                            }
                        }
                    }
                    if (panelHolder.panelView != null && panelHolder.recyclerView != null) {
                        panelHolder.panelView.setVisibility(View.VISIBLE);
                        // The adapter is given the new data on every bind, because a reused panel
                        // may still hold an earlier message's interactions.
                        panelHolder.adapter.setData(message, interaction);
                        panelHolder.refresh();
                    }
                }
            }
        }
    }

    /**
     * 初始化反馈
     */
    protected void bindInteraction() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Rebinds the interaction holder with the current message; its activity, root view and
        // direction were set in bindMessage just before this call.
        this.interactionHolder.bind(this.message, true);
    }

    /**
     * 预处理消息
     *
     * @param message 要预处理的消息
     */
    protected static void preprocessMessage(com.alibaba.wukong.im.Message message) {
        MessageUtils.preprocess(message);
    }

    /**
     * 设置已读
     *
     * @param message 要设置已读的消息
     */
    protected static void markAsRead(com.alibaba.wukong.im.Message message) {
        // Marks a message read only when it can be read, has not been read yet and was not sent by
        // the current user. Secret messages go through their own read path; all others call
        // message.read.
        if (MessageUtils.isReadable(message) && !message.iHaveRead()
            && AppContextHolder.getInstance().userSession.getCurrentUid() != message.senderId()) {
            if (SecretMessageUtils.isSecretMessage(message)) {
                SecretMessageUtils.markSecretRead(message);
            } else {
                message.read();
            }
        }
    }

    /**
     * Handles clicks on the whole row while it is in select mode, toggling this message's
     * selection.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (hostActivity != null && hostActivity instanceof ChatMsgBaseActivity
                && message != null) {
                ChatSelectManager chatSelectManager = ((ChatMsgBaseActivity) hostActivity).getChatSelectManager();
                if (chatSelectManager != null && selectCheckBox != null) {
                    boolean select = !chatSelectManager.isSelected(message);

                    // A new selection is refused once 100 messages are selected and a dialog shows
                    // the limit; deselecting is always allowed.
                    if (select && chatSelectManager.selectedMessages.size() >= 100) {
                        //超出上限时提示
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(hostActivity);
                        builder.setMessage(hostActivity.getString(
                            R.string.dt_im_chat_select_msg_limit,
                            "100"));
                        builder.setPositiveButton(R.string.sure, null);
                        builder.show();
                    } else {
                        // The select manager is updated first and then the checkbox, so the two
                        // stay in step.
                        chatSelectManager.select(message, select, rootView);
                        setSelectedState(select);
                    }
                }
            }
        }
    };

    /**
     * Called near the end of bindMessage, after the header is bound and before the chat theme is
     * applied; subclasses fill the message body here.
     */
    public abstract void bindContent(Activity activity, com.alibaba.wukong.im.Message message, int prevType);
}
