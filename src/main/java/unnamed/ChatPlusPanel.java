/*
 * Builds the entries of a chat's plus panel and the click handlers behind them, working against
 * the host chat view held in chatMsgView. The add methods check, in varying combinations, feature
 * switches, the conversation, the host's app menu helper allow list and that the host has an
 * add-app container. They then either append a MenuItemData to the container's items or call one
 * of the container's add methods with a listener field of this class. Most listeners record a
 * tracking event through the host and then hand off to a module interface, and those that need the
 * conversation fetch it from the host at click time, not at build time. Some listeners also write
 * preference flags and then ask the host to update its add-app button.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.MicroAppType;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar4;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatPlusPanel {
    /**
     * Launch context for every listener in this class. It is package-private so
     * GroupTaskMenuListener and VoteMenuListener can read it through the panel.
     */
    Activity activity;
    /**
     * Host chat view that every listener and add method calls back into. It is public so
     * VoiceInputMenuListener can reach it. Every listener dereferences it on click, so it must be
     * non-null before any entry is clicked.
     */
    public ChatEventListener chatMsgView;

    /**
     * Only stores its arguments and checks nothing. Entries appear only once the host calls the
     * add methods.
     */
    public ChatPlusPanel(Activity activity,ChatEventListener view) {
        this.activity = activity;
        this.chatMsgView = view;
    }

    /**
     * Taken once when the panel is built. addMicroApps uses it to classify each app twice: when
     * choosing the app name, and again inside that app's click handler.
     */
    OAInterface oaInterface = OAInterface.getInstance();

    /**
     * Wired only by addPhotoEntries. The tracking event is sent before the picker opens.
     */
    private OnClickListener photoClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            chatMsgView.trackControlClick("chat_photo_button_click", null);
            chatMsgView.openFilePicker();
        }
    };

    public OnClickListener fileClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            chatMsgView.trackControlClick("chat_sendfile_button_click", null);
            chatMsgView.openFileSelector();
        }
    };

    /**
     * Added only in the new layout by addPhotoEntries, and sends no tracking event before showing
     * the app panel.
     */
    private OnClickListener moreClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            chatMsgView.showAppPanel();
        }
    };

    /**
     * The audio focus check runs before the VoIP check, so when both hold only the audio toast is
     * shown. Either toast ends the click with nothing tracked. Otherwise the event carries
     * isretail=true only for a non-null conversation with tag 16, and an empty property map in
     * every other case; then the app panel is hidden.
     */
    private OnClickListener shortVideoClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();

            if (LiveInterface.getInstance().isAudioInFocus()) {
                AppUtils.showToast(R.string.dt_live_audio_in_focused);
            } else if (TelConfInterface.getInstance().isVoipOngoing()) {
                AppUtils.showToast(R.string.dt_lv_live_voip_ongoing);
            } else {
                Map<String, String> property = new HashMap<String, String>();
                if (mConversationObject != null && mConversationObject.tag() == 16) {
                    property.put("isretail", "true");
                }
                chatMsgView.trackControlClick("chat_shortvideo_button_click", property);
                chatMsgView.hideAppPanel();
            }
        }
    };

    /**
     * Tracking happens before the app menu helper's interceptCall, so an intercepted call is still
     * counted, and a true result stops the invite. The conversation is passed to the invite as
     * fetched, possibly null, and the service comes from ServiceLocator rather than a getInstance
     * call.
     */
    public OnClickListener callClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();

            if (LiveInterface.getInstance().isAudioInFocus()) {
                AppUtils
                        .showToast(R.string.dt_live_audio_in_focused);
            } else {
                chatMsgView.trackControlClick("chat_call_button_click", null);
                if(chatMsgView.getAppMenuHelper() != null){
                    boolean ret = chatMsgView.getAppMenuHelper().interceptCall();
                    if (ret) return;
                }
                TelConfInterface telConfInterface = ServiceLocator
                        .getInstance().getService(
                                TelConfInterface.class);
                telConfInterface.inviteFromConversation(activity,
                        mConversationObject);
            }
        }
    };

    /**
     * Does nothing when the host has no conversation. After sending, it clears
     * pre_key_ding_v2_first_show and only then asks the host to update the add-app button, so the
     * button is redrawn with the flag already cleared.
     */
    private OnClickListener dingClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();

            if (mConversationObject != null) {
                chatMsgView.trackControlClick("chat_sendding_button_click_ding", null);
                DingHelper.sendDing(activity, mConversationObject, null, false);

                PreferenceStore.putBoolean("pre_key_ding_v2_first_show", false);
                chatMsgView.updateAddAppButton();
            }
        }
    };

    /**
     * Uses the same null guard as the ding listener. The task is sent with a null third argument,
     * and no preference is touched.
     */
    public OnClickListener taskClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();

            if (mConversationObject != null) {
                chatMsgView.trackControlClick("chat_sendding_button_click_task", null);
                DingInterface.getInstance();
                DingHelper.sendDingAsTask(activity, mConversationObject, null);
            }
        }
    };

    /**
     * Sends a meeting for a non-null conversation after tracking through the host.
     */
    private OnClickListener meetingClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();

            if (mConversationObject != null) {
                chatMsgView.trackControlClick("chat_sendding_button_click_meeting", null);
                DingHelper.sendDingAsMeeting(activity, mConversationObject, null);
            }
        }
    };

    /**
     * Unlike the other listeners, it records the click straight through the Statistics artifact
     * instead of the host. It then sends a meeting and clears pref_key_ding_schedule_guide.
     * Nothing happens for a null conversation.
     */
    public OnClickListener scheduleClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();

            if (mConversationObject != null) {
                ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("chat_sendding_button_click_meeting");
                DingHelper.sendDingAsMeeting(activity, mConversationObject, null);
                PreferenceStore.putBoolean("pref_key_ding_schedule_guide", false);
            }
        }
    };

    /**
     * The click is tracked even when no festival entrance exists. onFeatureClicked and the opening
     * of the festival packet run only when RedPacketInterface returns an entrance, and the
     * conversation handed over may be null.
     */
    private OnClickListener festivalRedPacketListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            Conversation mConversationObject = chatMsgView.getConversation();
            chatMsgView.trackControlClick("chat_festivalredenvelope_botton_click", null);

            FestivalRedPacketsEntrance festivalRedPacketsEntrance = RedPacketInterface.getInstance().getFestivalRedPacketsEntrance();
            if (festivalRedPacketsEntrance != null) {
                chatMsgView.onFeatureClicked();
                ChatRedPacketUtils.openFestivalRedPacket(activity, mConversationObject);
            }
        }
    };

    /**
     * Tracks and then sends without a null check, so a null conversation goes straight to
     * sendRedPacket.
     */
    private OnClickListener redPacketClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();
            chatMsgView.trackControlClick("chat_redenvelope_button_click", null);

            RedPacketInterface.getInstance().sendRedPacket(activity, mConversationObject);
        }
    };

    /**
     * Builds the contact picker bundle and passes it to selectContacts with fixed numeric
     * arguments. The bundle holds a tips text and a title from string resources, permission to
     * pick the current user, the ACTIVITY_IDENTIFY_NAME_CARD identifier, needCreateUid set and
     * hide_org_external cleared.
     */
    public OnClickListener nameCardClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            chatMsgView.trackControlClick("chat_namecard_button_click", null);
            Bundle bundle = new Bundle();
            bundle.putString("show_select_dialog_tips",activity.getString(R.string.send_name_card_to_chat));
            boolean canChooseMyself = true;
            bundle.putBoolean("can_choose_current_user", canChooseMyself);
            bundle.putString("activity_identify", "ACTIVITY_IDENTIFY_NAME_CARD");

            bundle.putString("title", activity.getString(R.string.select_contact_name_card));

            bundle.putBoolean("needCreateUid", true);
            bundle.putBoolean("hide_org_external", false);
            ContactInterface.getInstance().selectContacts(activity, null, 1, 1, 0, false, bundle);
        }
    };

    /**
     * Passes the possibly null conversation to the favorites opener after tracking.
     */
    public OnClickListener favoriteClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();
            chatMsgView.trackControlClick("chat_collection_button_click", null);

            FavoriteInterface.getInstance().openFavorites(activity, mConversationObject);
        }
    };

    /**
     * When the group bill is already shown, only a click made while
     * pref_key_group_bill_app_clicked is still false sets that flag and calls onFeatureClicked;
     * later clicks do nothing. Otherwise the clicked flag is set, and a web page opens only for a
     * non-empty cid.
     */
    public OnClickListener groupBillClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            Conversation mConversationObject = chatMsgView.getConversation();

            if (GroupBillHelper.isGroupBillShown(activity, mConversationObject)) {
                if (!PreferenceStore.getBoolean("pref_key_group_bill_app_clicked", false)) {
                    PreferenceStore.putBoolean("pref_key_group_bill_app_clicked", true);
                    chatMsgView.onFeatureClicked();
                }
            } else {
                // Set before the cid check, so an empty cid still marks the app as clicked even
                // though no page opens.
                PreferenceStore.putBoolean("pref_key_group_bill_app_clicked", true);
                String url;
                String cid = chatMsgView.getConversationCid();
                if (!TextUtils.isEmpty(cid)) {
                    // While pref_key_group_bill_first_entry is true, the introduction page opens
                    // with the cid encoded by RedPacketInterface; otherwise the URL comes from
                    // getGroupBillUrl. The flag is cleared right after, so the next click with a
                    // cid takes the getGroupBillUrl branch.
                    if (PreferenceStore.getBoolean("pref_key_group_bill_first_entry")) {
                        url = "https://tms.chatapp.example/markets/chatapp/graypayintroduce?wh_ttid=phone&cid=" + RedPacketInterface.getInstance().encodeCid(cid);
                    } else {
                        url = RedPacketInterface.getInstance().getGroupBillUrl(cid);
                    }
                    PreferenceStore.putBoolean("pref_key_group_bill_first_entry", false);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    MainModuleInterface.getInstance().openWebPage(activity, bundle);
                    // Tracking follows the page open and happens only when a cid was present.
                    chatMsgView.trackControlClick("chat_aapay_click", null);
                }
            }
        }
    };

    public OnClickListener mailClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            // Tracks before fetching the conversation, which may be null when handed to the mail
            // opener.
            chatMsgView.trackControlClick("chat_mail_button_click", null);

            Conversation mConversationObject = chatMsgView.getConversation();

            MailInterface.getInstance().openConversationMail(activity,
                    mConversationObject);
        }
    };

    /**
     * Wired by addLiveEntry. It hands off straight to the host's startLive without tracking.
     */
    private OnClickListener liveClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            chatMsgView.startLive(true, true);
        }
    };

    public OnClickListener bossClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            // Forwards the fixed source tag plus_boss to the host without tracking.
            chatMsgView.onChatSunglassClicked("plus_boss");
        }
    };

    /**
     * A menu callback rather than a click listener. It stores pre_key_chat_burn_clicked through
     * the activity-based setter, refreshes the add-app button and returns false.
     */
    public MenuItemData.Callback burnCallback = new MenuItemData.Callback() {
        @Override
        public final boolean onAction() {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            PreferenceStore.setBoolean(activity, "pre_key_chat_burn_clicked", true);
            chatMsgView.updateAddAppButton();
            return false;
        }
    };

    public OnClickListener signUpClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            String cid = chatMsgView.getConversationCid();
            // Only a non-empty cid opens anything. The cid is joined as is to the end of the mini
            // app link, so it forms the tail of the query value, and the result opens through the
            // web page opener.
            if (!TextUtils.isEmpty(cid)) {
                chatMsgView.trackControlClick("chat_activity_signup_click", null);
                // 跳转到小程序报名界面
                String linkUrl = AppStringUtils
                        .join(new String[]{"chatapp://client.example/action/open_mini_app?miniAppId=SIGNUP_MINI_APP_ID&query=cid%3D",
                                cid});

                Bundle bundle = new Bundle();
                bundle.putString("url", linkUrl);
                MainModuleInterface.getInstance().openWebPage(activity, bundle);
            }
        }
    };

    /**
     * The isretail property follows the same rule as the short video listener. After tracking, it
     * asks the host to refresh the app panel.
     */
    public OnClickListener locationClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);

            Conversation mConversationObject = chatMsgView.getConversation();

            Map<String, String> property = new HashMap<>();
            if (mConversationObject != null && mConversationObject.tag() == 16) {
                property.put("isretail", "true");
            }
            chatMsgView.trackControlClick("chat_location_button_click", property);

            chatMsgView.refreshAppPanel();
        }
    };

    /**
     * Three early returns keep the entry out: live disabled for this conversation, app 16 refused
     * by a present menu helper, or no container. Unlike most entries, it builds the MenuItemData
     * itself and appends it to container.items, with the red dot taken from
     * shouldShowLiveGuide(false).
     */
    public void addLiveEntry(final Conversation mConversationObject) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (!LiveInterface.getInstance().isLiveEnabled(mConversationObject)) return;
        if (chatMsgView.getAppMenuHelper() != null && !chatMsgView.getAppMenuHelper().isAppAllowed(16)) return;
        if (chatMsgView.getAddAppContainer() == null) return;
        AddAppContainer container = chatMsgView.getAddAppContainer();

        boolean showRedDot = chatMsgView.shouldShowLiveGuide(false);
        OnClickListener listener = liveClickListener;

        MenuItemData item = new MenuItemData(container.context, R.string.icon_live_fill, R.string.dt_conversation_live,showRedDot,listener,null);
        container.items.add(item);
    }

    public void addFestivalRedPacketEntry(final Conversation mConversationObject) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Nothing is added unless an entrance exists for the conversation. If the icon conversion
        // throws, iconUrl stays null. An empty URL is passed as null, and an empty title falls
        // back to the dt_redenvelop_entry string.
        FestivalRedPacketsEntrance festivalRedPacketsEntrance = ChatRedPacketUtils.getFestivalEntrance(mConversationObject, true);
        if (festivalRedPacketsEntrance != null) {
            String iconUrl = null;
            try {
                iconUrl = MediaIdManager.transferToHttpUrl(festivalRedPacketsEntrance.icon);
            } catch (MediaIdEncodingException e) {
            }

            // The container check comes after the icon conversion, so the conversion still runs
            // when there is no container.
            if(chatMsgView.getAddAppContainer() == null) return;
            chatMsgView.getAddAppContainer().addEntry(R.drawable.chat_app_festival_redpackets_btn, TextUtils.isEmpty(iconUrl) ? null : iconUrl,
                    TextUtils.isEmpty(festivalRedPacketsEntrance.title) ? activity.getString(R.string.dt_redenvelop_entry)
                            : festivalRedPacketsEntrance.title,
                    ChatRedPacketUtils.shouldShowFestivalEntry(mConversationObject,false),
                    festivalRedPacketListener, null);
        }
    }

    public void addRedPacketEntry(final Conversation mConversationObject) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Returns unless red packets are enabled, the conversation is non-null and not special,
        // and its tag is 0, 2, 9 or 13. For example, tag 16 adds nothing.
        if(!RedPacketInterface.getInstance().isRedPacketEnabled()
                || mConversationObject == null
                || ConversationUtils.isSpecialConversation(mConversationObject)
                || (mConversationObject.tag() != 2
                && mConversationObject.tag() != 0
                && mConversationObject.tag()!=13
                && mConversationObject.tag()!= 9)
        ) return;

        // For type 1 the extra uid test applies. Both branches then require app 4 to be allowed
        // when a menu helper exists, the entry to be enabled, and a container to exist. With no
        // menu helper the allow test passes.
        if(mConversationObject.type() == 1){
            if(ConversationUtils.toUid(mConversationObject.conversationId())
                    != UserAccountManager.getInstance().getCurrentUid()  // 单人对话中 对方不能是自己
                    && (chatMsgView.getAppMenuHelper() ==null  || chatMsgView.getAppMenuHelper().isAppAllowed(4))
                    && RedPacketInterface.getInstance().isRedPacketEntryEnabled()
                    && chatMsgView.getAddAppContainer() !=null){
                chatMsgView.getAddAppContainer().addRedPacketItem(ChatConstants.getRedPacketIconRes(),
                        redPacketClickListener,
                        null);
            }
        }else{
            if((chatMsgView.getAppMenuHelper() ==null || chatMsgView.getAppMenuHelper().isAppAllowed(4))
                    && RedPacketInterface.getInstance().isRedPacketEntryEnabled()
                    && chatMsgView.getAddAppContainer() !=null){
                chatMsgView.getAddAppContainer().addRedPacketItem(ChatConstants.getRedPacketIconRes(),
                        redPacketClickListener,
                        null);
            }
        }
    }

    /**
     * Only the exact setting value "0" hides the entry. Any other value, including null, lets the
     * video support, app 2 and container checks decide.
     */
    public void addShortVideoEntry() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if("0".equals(CloudSettingManager.getInstance().getSetting("dt_function", "video_switch_key"))){
            return;
        }

        if (!VideoCallManager.getInstance().isSupported()) {
            return;
        }

        if (chatMsgView.getAppMenuHelper() != null && !chatMsgView.getAppMenuHelper().isAppAllowed(2)) {
            return;
        }

        if(chatMsgView.getAddAppContainer() == null) return;
        chatMsgView.getAddAppContainer().addShortVideoItem(false,shortVideoClickListener,null);
    }

    /**
     * A present menu helper must allow app 1. The new layout adds a photo item and a more item
     * wired to the app panel listener; the old layout adds only the legacy photo item.
     */
    public void addPhotoEntries(){
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if(chatMsgView.getAppMenuHelper() != null && !chatMsgView.getAppMenuHelper().isAppAllowed(1)) return;

        if(chatMsgView.getAddAppContainer() == null) return;
        if(ChatFeatureSwitches.isNewLayoutEnabled()){
            chatMsgView.getAddAppContainer().addPhotoItem(false, photoClickListener,null);
            chatMsgView.getAddAppContainer().addMoreItem(false,moreClickListener,null);
        }else {
            chatMsgView.getAddAppContainer().addLegacyPhotoItem(false, photoClickListener, null);
        }
    }
    /**
     * Requires the host to allow chat and a present menu helper to allow app 5. The icon switches
     * to the lightning variant when DING_TAB_V3_ENABLE is on, which defaults to off, and the entry
     * never shows a red dot.
     */
    public void addDingEntry(){
        dex2jar4.b(dex2jar4.a() ? 1 : 0);

        if(!chatMsgView.isChatAllowed()) return;
        if(chatMsgView.getAppMenuHelper() != null && !chatMsgView.getAppMenuHelper().isAppAllowed(5)) return;

        if(chatMsgView.getAddAppContainer() == null) return;
        AddAppContainer container = chatMsgView.getAddAppContainer();
        DingInterface.getInstance();
        OnClickListener listener = dingClickListener;
        boolean lightningIcon = ConfigInterface.getInstance().getBoolean(ConfigKey.DING_TAB_V3_ENABLE, false);
        MenuItemData item = new MenuItemData(container.context,
                lightningIcon ? R.string.icon_ding_lightning_fill : R.string.icon_ding_fill,
                R.string.dt_im_message_action_ding, false, listener, null);
        container.items.add(item);

    }
    /**
     * Returns for a null conversation or a null app list. Null apps are skipped, and each
     * remaining app gets its own entry and click handler, in list order.
     */
    public void addMicroApps(final Conversation mConversationObject) {
        if(mConversationObject == null) return;

        boolean isCampusStudentConv = ConversationFilters.isCampusStudentSubConversation(mConversationObject);

        List<MicroAPPObject> microApps = ChatConstants.getMicroApps(mConversationObject);
        if (microApps == null) return;

        for (final MicroAPPObject chatApp : microApps) {
            if (null == chatApp) {
                continue;
            }

            // 校园学生子会话中不展示这几个应用
            if (isCampusStudentConv){
                if (chatApp.appId == 2
                        || chatApp.appId == -4
                        || chatApp.appId == -8){
                    continue;
                }
            }

            // Filtering uses the app's own id against the menu helper, so any id can be refused,
            // not just the fixed ones above.
            if(chatMsgView.getAppMenuHelper() != null && !chatMsgView.getAppMenuHelper().isAppAllowed(chatApp.appId)) continue;

            String appName;
            // Apps classified as YunPan use the space_name string instead of their localized name.
            final MicroAppType type = oaInterface.getMicroAppType(chatApp);
            if (type == MicroAppType.MicroAppTypeYunPan) {
                appName = activity.getString(R.string.space_name);
            } else {
                appName = chatApp.getLocalizedName();
            }
            // The icon resource is always the default drawable. The URL prefers iconIM and falls
            // back to icon. A media id URI is converted to HTTP, and the unconverted value is kept
            // if conversion throws.
            int iconRes = R.drawable.oa_entry_icon_default;
            String iconUrl = chatApp.iconIM;
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = chatApp.icon;
            }
            try {
                if (MediaIdManager.isMediaIdUri(iconUrl)) {
                    iconUrl = MediaIdManager.transferToHttpUrl(iconUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The red dot is worked out only when isRedDotEnabled returns false; otherwise it
            // stays false.
            boolean showRedDot = false;
            if(!ChatFeatureSwitches.isRedDotEnabled()){
                RedDotManager redDotManager = RedDotManager.getInstance();
                redDotManager.refresh(false);
                if (chatApp == null || chatApp.appId == 0) { // 组件不存在
                    showRedDot = false;
                } else {
                    long uid = AppContextHolder.getInstance()
                            .accountManager.getCurrentUid();

                    HashMap<Long, Integer> cachedRedDot = redDotManager.counts
                            .get(uid);
                    // Shows the dot only when the current user's cached counts hold this app and
                    // its count exceeds the stored read count, which counts as 0 when missing. For
                    // example, a cached 3 against a stored 2 shows it, while 2 against 2 does not.
                    showRedDot = (cachedRedDot != null && cachedRedDot
                            .containsKey(chatApp.appId))
                            && (cachedRedDot.get(chatApp.appId) > PreferenceStore.getInt(RedDotManager.buildKey(chatApp.appId), 0));
                }
            }

            // A missing container skips just this app, not the rest of the loop.
            if(chatMsgView.getAddAppContainer() == null) continue;
            // The dot state is frozen here, so the click handler uses the value from when the
            // panel was built.
            final boolean finalShowRedDot = showRedDot;
            chatMsgView.getAddAppContainer().addEntry(
                    iconRes,
                    iconUrl,
                    appName,
                    showRedDot,
                    new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            // Clicks do nothing unless the activity is a ChatMsgActivity. The type
                            // is classified again at click time.
                            if (activity instanceof ChatMsgActivity) {
                                final ChatMsgActivity act = (ChatMsgActivity) activity;
                                MicroAppType type = oaInterface.getMicroAppType(chatApp);
                                if (type == MicroAppType.MicroAppTypeYunPan) {
                                    chatMsgView.trackControlClick("chat_space_button_click", null);
                                    SpaceInterface.getInstance().openSpace(act, chatApp.appId, mConversationObject);
                                } else if (type == MicroAppType.MicroAppTypeEmail) {
                                    chatMsgView.trackControlClick("chat_mail_button_click", null);
                                    MailInterface.getInstance().openConversationMail(activity, mConversationObject);
                                } else if (type == MicroAppType.MicroAppTypeQianDao) {
                                    // QianDao clicks track with the app id and update red dot
                                    // state, but do not launch the app. showAppRedDot runs whether
                                    // or not a dot was shown.
                                    Map<String, String> prop = new HashMap<String, String>();
                                    prop.put("id", String.valueOf(chatApp.appId));
                                    chatMsgView.trackControlClick("chat_checkin_click", prop);
                                    if (finalShowRedDot) {
                                        RedDotManager redDotManager = RedDotManager.getInstance();
                                        redDotManager.markRead(chatApp);
                                        chatMsgView.updateAddAppButton();
                                    }
                                    chatMsgView.showAppRedDot(finalShowRedDot, chatApp);
                                } else {
                                    // Apps of any other type are launched, with a tracking event
                                    // only for ShenPi and RiZhi. A shown dot is marked read after
                                    // launch, and the add-app button is refreshed.
                                    if (type == MicroAppType.MicroAppTypeShenPi) {
                                        chatMsgView.trackControlClick("chat_process_click", null);
                                    } else if (type == MicroAppType.MicroAppTypeRiZhi) {
                                        chatMsgView.trackControlClick("chat_log_button_click", null);
                                    }
                                    MicroAppLauncher.launch(act, mConversationObject, chatApp);
                                    if (finalShowRedDot) {
                                        RedDotManager redDotManager = RedDotManager.getInstance();
                                        redDotManager.markRead(chatApp);
                                        chatMsgView.updateAddAppButton();
                                    }
                                }
                            }
                        }
                    }, null);

        }
    }
}
