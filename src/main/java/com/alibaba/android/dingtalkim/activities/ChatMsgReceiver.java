/*
 * Turns app-wide broadcasts into actions on the chat activity that owns this receiver. onReceive
 * ignores everything once the activity is destroyed, then dispatches on the intent action.
 * Member-picker results start conference calls or fill in @-mentions. Other actions forward
 * messages, send name cards, entities, locations, files and photos, refresh lists, caches and
 * titles, or build a multi-message screenshot. Many results are accepted only when a conversation
 * id or a request seed in the extras matches the activity's current state, so broadcasts meant for
 * another chat are dropped. Heavy sends are moved to background threads, and some UI updates are
 * posted with delays.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.doclens.DocFileType;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.Callback;
import com.amap.api.services.core.PoiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationIdUtils;
import unnamed.ConversationUtils;
import unnamed.DocConsts;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatLogger;
import unnamed.ImageCache;
import unnamed.ImageSender;
import unnamed.IntentUtils;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;
import unnamed.ScreenshotHelper;
import unnamed.AppStringUtils;

final class ChatMsgReceiver extends BroadcastReceiver {
    final ChatMsgActivity activity;

    ChatMsgReceiver(ChatMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String identifier;
        String action = intent.getAction();
        // No branch runs after the activity is destroyed, so late broadcasts do nothing.
        if (!activity.isDestroyed()) {
            if ("finish_chat".equals(action)) {
                // Only type 1 conversations close on this broadcast; others stay open.
                if (activity.conversation != null && 1 == activity.conversation.type()) {
                    activity.finish();
                }
            } else if ("com.workapp.choose.people.from.group.member".equals(action)) {
                identifier = intent.getStringExtra("activity_identify");
                // The five conference identifiers share one path. The picked identities and
                // conversation id are stored even when the list is empty, but a call only starts
                // with at least one member.
                if ("ACTIVITY_IDENTIFY_CONFERENCE".equals(identifier) || "ACTIVITY_IDENTIFY_TELE_CONFERENCE".equals(identifier) || "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE".equals(identifier) || "ACTIVITY_IDENTIFY_VOIP_CONFERENCE".equals(identifier) || "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD".equals(identifier)) {
                    activity.userIdentities = intent.getParcelableArrayListExtra("choose_user_identities");
                    activity.bindConversationId(intent.getStringExtra("conversation_id"));
                    if (activity.userIdentities != null && activity.userIdentities.size() > 0) {
                        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                        // Builds a comma-joined uid list; uids 11 and 22 give "11,22", which is
                        // recorded as "{11,22}" under the key uids for the click event.
                        for (int i = 0; i < activity.userIdentities.size(); i++) {
                            sb.append(activity.userIdentities.get(i).uid);
                            if (i != activity.userIdentities.size() - 1) {
                                sb.append(",");
                            }
                        }
                        String uidStr = sb.toString();
                        Map<String, String> props = new HashMap<>();
                        props.put("uids", "{" + uidStr + "}");
                        Bundle conferenceExtraParams = new Bundle();
                        conferenceExtraParams.putString("conversation_id", activity.conversationId);
                        conferenceExtraParams.putBoolean("conference_from_home", false);
                        // Only the old video identifier sets k_use_old_conf_engine; the final else
                        // handles both video identifiers.
                        if ("ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD".equals(identifier)) {
                            conferenceExtraParams.putBoolean("k_use_old_conf_engine", true);
                        }
                        // Each identifier logs its own click event and then calls a different
                        // TelConfInterface entry point with the same members and extras.
                        if ("ACTIVITY_IDENTIFY_CONFERENCE".equals(identifier)) {
                            CallbackProxyFactory.getInstance().ctrlClicked("meeting_creat_from_group", props);
                            TelConfInterface.getInstance().startCallWithMembers(activity, activity.userIdentities, conferenceExtraParams);
                        } else if ("ACTIVITY_IDENTIFY_TELE_CONFERENCE".equals(identifier)) {
                            CallbackProxyFactory.getInstance().ctrlClicked("chat_grouptelecall_button_ok_click", props);
                            TelConfInterface.getInstance().callMembersWithExtras(activity, activity.userIdentities, conferenceExtraParams);
                        } else if ("ACTIVITY_IDENTIFY_VOIP_CONFERENCE".equals(identifier)) {
                            CallbackProxyFactory.getInstance().ctrlClicked("chat_groupvoipcall_button_ok_click", props);
                            TelConfInterface.getInstance().startCallToMembers(activity, activity.userIdentities, conferenceExtraParams);
                        } else {
                            CallbackProxyFactory.getInstance().ctrlClicked("chat_groupvideocall_button_ok_click", props);
                            TelConfInterface.getInstance().inviteMembers(activity, activity.userIdentities, conferenceExtraParams);
                        }
                    }
                } else if ("ACTIVITY_IDENTIFY_AT".equals(identifier) && activity.anchorMsgId == intent.getLongExtra("intent_key_at_seed", 0)) {
                    activity.userIdentities = intent.getParcelableArrayListExtra("choose_user_identities");
                    activity.updateAtMembers();
                }
            } else if ("com.workapp.ding.settings".equals(action)) {
                // Stores the picked identities and binds the conversation id before the list is
                // filtered below.
                activity.userIdentities = intent.getParcelableArrayListExtra("choose_user_identities");
                activity.bindConversationId(intent.getStringExtra("conversation_id"));
                int delayTime = intent.getIntExtra("ding_delay_time", 200);
                boolean isRemind = intent.getBooleanExtra("is_ding_need_remind", true);
                List<Long> uids = new ArrayList<>();
                // The current user is left out of the list. If nobody else remains, or no list
                // came, only the empty-member toast is shown.
                for (int i2 = 0; activity.userIdentities != null && i2 < activity.userIdentities.size(); i2++) {
                    if (activity.userIdentities.get(i2).uid != AppContextHolder.getInstance().userContext.getCurrentUid()) {
                        uids.add(Long.valueOf(activity.userIdentities.get(i2).uid));
                    }
                }
                if (uids.size() == 0) {
                    AppUtils.showToast(R.string.ding_member_empty);
                }
            } else if ("com.workapp.conversation.title.CHANGED".equals(action)) {
                String cid = intent.getStringExtra("cid");
                // Title updates apply only to the conversation on screen; a missing cid is
                // ignored.
                if (cid != null && activity.conversation != null && cid.equals(activity.conversation.conversationId())) {
                    activity.title = intent.getStringExtra("conversation_title");
                    activity.applyTitle(activity.title);
                }
            } else if ("com.workapp.CONVERSATION_ENTERPRISE_CHANGED".equals(intent.getAction())) {
                String desCid = intent.getStringExtra("cid");
                final boolean isEnterprise = intent.getBooleanExtra("is_enterprise_group", false);
                // The visibility change is posted to messageHandler. The destroyed check is
                // repeated inside the runnable because the activity can be destroyed between
                // posting and running.
                if (!TextUtils.isEmpty(desCid) && desCid.equals(activity.conversationId)) {
                    activity.messageHandler.post(new Runnable() {
                        public final void run() {
                            if (!activity.isDestroyed()) {
                                if (isEnterprise) {
                                    activity.setEnterpriseGroupVisibility();
                                } else {
                                    activity.setEnterpriseGroupInvisibility();
                                }
                            }
                        }
                    });
                }
            } else if ("com.workapp.conversation.FORWARD".equals(action)) {
                long seed = intent.getLongExtra("intent_key_menu_seed", 0);
                int type = IntentUtils.getIntExtra(intent, "intent_key_im_forward_mode", 0);
                // The forward only happens when the seed matches menuSeed and both the
                // conversation id and message id are present; the message id extra is parsed as a
                // long.
                if (type == 2 || seed == activity.menuSeed) {
                    String conversationId = intent.getStringExtra("conversation_id");
                    String mid = intent.getStringExtra("message_id");
                    String sendText = intent.getStringExtra("send_text");
                    if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(mid) && activity.menuSeed == seed) {
                        activity.forwardMessage(Long.parseLong(mid), conversationId, sendText);
                    }
                }
            } else if ("com.workapp.msg.at".equals(action)) {
                // @-mentions from a broadcast are accepted only for conversations whose type is
                // not 1 and whose tag is neither 7 nor 10. The user profile must also convert to
                // an identity.
                if (activity.conversation != null && activity.conversation.type() != 1 && activity.conversation.tag() != 7 && activity.conversation.tag() != 10) {
                    final EmojiconEditText editText = activity.onPrepareLayout.getSendMessageEditText();
                    UserProfileObject uInfo = intent.getParcelableExtra("user");
                    if (uInfo != null) {
                        final UserIdentityObject uObj = UserIdentityObject.getUserIdentityObject(uInfo);
                        if (uObj != null) {
                            DingtalkBaseConsts.NAME_SCHEME nameScheme = ConversationUtils.getNameScheme(activity.conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT);
                            // The display name is resolved asynchronously, using the
                            // conversation's at-content naming scheme and org id. The callback is
                            // wrapped through the EVENTBUTLER artifact together with the activity.
                            NameInterface.getInstance().getDisplayName(activity.conversationId, ConversationUtils.getOrgId(activity.conversation), uObj.uid, nameScheme, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback() {
                                public final void onProgress(Object data, int progress) {
                                }

                                public final void onException(String code, String reason) {
                                }

                                public final void onSuccess(Object data) {
                                    // The mention text is "@", the display name, character 7, then
                                    // a space. For the name Lee that is six characters, and this
                                    // same text is later registered with mentionManager.
                                    final StringBuilder atText = new StringBuilder();
                                    atText.append("@" + ((String) data));
                                    atText.append((char) 7);
                                    atText.append(" ");
                                    SpannableString spannable = new SpannableString(atText.toString());
                                    for (int i = 0; i < spannable.length(); i++) {
                                        if (spannable.charAt(i) == 7) {
                                            spannable.setSpan(" ", i, i + 1, 17);
                                        }
                                    }
                                    // Outside comment and respond modes, the input panel is hidden
                                    // and focus is restored 200 ms later, with any error
                                    // swallowed. In comment mode the keyboard is shown at once,
                                    // and in respond mode neither happens.
                                    if (!activity.isCommenting()) {
                                        if (!activity.isResponding()) {
                                            try {
                                                activity.hideInputPanel(false, "receiver");
                                                editText.postDelayed(new Runnable() {
                                                    public final void run() {
                                                        if (!activity.isDestroyed()) {
                                                            activity.updateInputFocus();
                                                        }
                                                    }
                                                }, 200);
                                            } catch (Throwable th) {
                                            }
                                        }
                                    } else {
                                        activity.showKeyboard();
                                    }
                                    // Unlike AtNameCallback, this path hides the input panel
                                    // first. The insertion itself is the same: text goes in at the
                                    // cursor, and the cursor then moves to the end of all the
                                    // text.
                                    editText.getText().insert(editText.getSelectionStart(), spannable);
                                    editText.setSelection(editText.getText().length());
                                    // The member is registered 500 ms after insertion with its
                                    // uid, corp id and the full mention text, including the
                                    // trailing separator and space.
                                    editText.postDelayed(new Runnable() {
                                        public final void run() {
                                            activity.mentionManager.addAtMember(uObj.uid, uObj.corpId, atText.toString());
                                        }
                                    }, 500);
                                }
                            }, Callback.class, activity));
                        }
                    }
                }
            } else if (!"com.workapp.msg.update".equals(action) && !"com.workapp.msg.sender.update".equals(action)) {
                if ("com.workapp.choose.people.from.contact".equals(action)) {
                    List<UserIdentityObject> contactUser = intent.getParcelableArrayListExtra("choose_user_identities");
                    String cIdentifier = intent.getStringExtra("activity_identify");
                    // Only the first picked contact becomes a name card, and only for the
                    // name-card identifier; the phone number is copied only when the contact's
                    // source is 1.
                    if (contactUser != null && contactUser.size() > 0 && "ACTIVITY_IDENTIFY_NAME_CARD".equals(cIdentifier)) {
                        UserIdentityObject object = contactUser.get(0);
                        if (object != null) {
                            final NamecardDo namecardDo = new NamecardDo();
                            namecardDo.uid = object.uid;
                            namecardDo.name = object.nick;
                            if (object.source == 1) {
                                namecardDo.phone = object.mobile;
                            }
                            namecardDo.avatarMediaId = object.mediaId;
                            // Avatar validation and sending run on the "third_msg" thread. Any
                            // failure is logged.
                            AppUtils.getThread("third_msg").start(new Runnable() {
                                public final void run() {
                                    try {
                                        namecardDo.validateAvatarMediaId();
                                        activity.messageSender.sendNamecard(activity, namecardDo);
                                    } catch (Throwable th) {
                                        ChatLogger.log(ChatMsgActivity.TAG, AppStringUtils.concat("sendNamecard", ":", th.toString()));
                                    }
                                }
                            });
                        }
                    }
                } else if ("com.workapp.msg.send".equals(action)) {
                    final ArrayList<Parcelable> entitiesList = intent.getParcelableArrayListExtra("msg_entity_list");
                    final String spaceStatisticKey = intent.getStringExtra("space_statistic_key");
                    final String spaceStatisticSrc = intent.getStringExtra("space_transfer_src");
                    // The receiver id is computed on the calling thread before the send is handed
                    // to the third_msg thread; a missing entity list sends nothing.
                    final String to = ConversationIdUtils.getReceiverId(activity.conversation);
                    if (entitiesList != null) {
                        AppUtils.getThread("third_msg").start(new Runnable() {
                            public final void run() {
                                activity.messageSender.sendEntities(entitiesList, spaceStatisticKey, spaceStatisticSrc, to);
                            }
                        });
                    }
                } else if ("com.workapp.action.poi_info".equals(action)) {
                    PoiItem poiItem = intent.getParcelableExtra("poi_info_key");
                    // A coordinate extra of 0.0 is treated as absent and replaced by the POI's own
                    // point. For example, a missing map_longitude reads 0.0, so the POI longitude
                    // is used; a real 0.0 value also falls back.
                    if (poiItem != null && activity.canShareLocation()) {
                        double longitude = intent.getDoubleExtra("map_longitude", 0.0d);
                        if (longitude == 0.0d && poiItem.getLatLonPoint() != null) {
                            longitude = poiItem.getLatLonPoint().getLongitude();
                        }
                        double latitude = intent.getDoubleExtra("map_latitude", 0.0d);
                        if (latitude == 0.0d && poiItem.getLatLonPoint() != null) {
                            latitude = poiItem.getLatLonPoint().getLatitude();
                        }
                        activity.messageSender.sendLocation(intent.getStringExtra("location_image"), latitude, longitude, poiItem.getTitle());
                    }
                } else if ("com.workapp.org.sync".equals(action)) {
                    activity.refreshOrgData(false);
                } else if ("com.workapp.org_employee_change".equals(action)) {
                    activity.refreshOrgData(false);
                } else if ("action_decrypt_msg_in_conversation".equals(action)) {
                    String conversationId = intent.getStringExtra("conversation_id");
                    String corpId = intent.getStringExtra("corp_id");
                    String conversationCorpId = ConversationUtils.getCorpId(activity.conversation);
                    // Redraws the list only when the broadcast names this conversation or its
                    // corp, and the activity reports at least one encrypted message.
                    if (((conversationId != null && conversationId.equals(activity.conversation.conversationId())) || (corpId != null && corpId.equals(conversationCorpId))) && activity.getEncryptedCount() > 0) {
                        activity.adapter.notifyDataSetChanged();
                    }
                } else if (activity.getFilePickerPath().equals(action)) {
                    Bundle bundle = intent.getExtras();
                    // The picked file URIs are passed directly to ImageSender with the current
                    // conversation and sender.
                    ArrayList<Uri> lstFiles = bundle.getParcelableArrayList("choose_files_uris");
                    ImageSender.sendFiles(activity, activity.conversation, activity.messageSender, lstFiles);
                } else if (activity.getQuickSendKey().equals(action)) {
                    activity.handleIntent(intent);
                } else if ("intent_key_back_to_chat_msg_activity_show_keyboard".equals(action)) {
                    activity.showEmotionBoard();
                    activity.hideMorePanel();
                } else if (DocConsts.ACTION_DOC_FILE.equals(action)) {
                    DocFileType fileType = (DocFileType) intent.getSerializableExtra(DocConsts.EXTRA_FILE_TYPE);
                    // Only PDF and image documents are handled; any other file type is ignored.
                    if (fileType == DocFileType.PDF) {
                        final String srcPath = intent.getStringExtra(DocConsts.EXTRA_FILE_PATH);
                        // The PDF is sent on a thread named after the activity class, and any
                        // failure is logged instead of thrown.
                        AppUtils.getThread(ChatMsgActivity.class.getName()).start(new Runnable() {
                            public final void run() {
                                try {
                                    ImageSender.sendPdf(activity, activity.conversation, activity.messageSender, srcPath);
                                } catch (Throwable th) {
                                    ChatLogger.log(ChatMsgActivity.TAG, AppStringUtils.concat("sendPdf", ":", th.toString()));
                                }
                            }
                        });
                    } else if (fileType == DocFileType.IMAGE) {
                        Serializable srcPaths = intent.getSerializableExtra(DocConsts.EXTRA_FILE_PATH);
                        // Image paths must arrive as an ArrayList. Each path becomes a
                        // PhotoPickResult with that path as both url and originUrl and type 0, and
                        // any failure while building or sending is discarded.
                        if (srcPaths != null && (srcPaths instanceof ArrayList)) {
                            try {
                                ArrayList<String> files = (ArrayList) srcPaths;
                                ArrayList<PhotoPickResult> pickedImages = new ArrayList<>(files.size());
                                for (int i3 = 0; i3 < files.size(); i3++) {
                                    String file = files.get(i3);
                                    PhotoPickResult item = new PhotoPickResult();
                                    item.originUrl = file;
                                    item.url = file;
                                    item.type = 0;
                                    pickedImages.add(item);
                                }
                                activity.sendPhotos(true, pickedImages);
                            } catch (Throwable th) {
                            }
                        }
                    }
                } else if (activity.pendingText != null && activity.pendingText.equals(action)) {
                    activity.handleIntent(intent);
                } else if ("broad_cast_action_clear_manual".equals(action)) {
                    // Clears both levels of the activity's image cache, the primary LRU cache and
                    // the secondary cache, when a holder and cache exist.
                    if (!(activity.getCacheHolder() == null || activity.getCacheHolder().cache == null)) {
                        ImageCache cache = activity.getCacheHolder().cache;
                        cache.primaryCache.lruCache.evictAll();
                        cache.secondaryCache.evictAll();
                    }
                } else if (TextUtils.equals("action_msg_list_scroll_to", action)) {
                    String cidOfNtf = intent.getStringExtra("cid");
                    // Scrolls only for the conversation on screen and only when key_is_to_bottom
                    // is true, after a 50 ms delay on the main handler.
                    if (activity.conversation != null && TextUtils.equals(cidOfNtf, activity.conversation.conversationId()) && intent.getBooleanExtra("key_is_to_bottom", false)) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            public final void run() {
                                activity.scrollToBottom();
                            }
                        }, 50);
                    }
                } else if (TextUtils.equals("intent_action_multiselect_screenshot", action)) {
                    if (ChatFeatureSwitches.isScreenshotForwardEnabled()) {
                        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("chat_trans_screenshot_trans_click");
                        HashMap<Long, Integer> heights = activity.listHolder.heights;
                        View divider = activity.dividerView;
                        if (heights != null && divider != null) {
                            // Height of the visible part plus every selected message
                            int total = divider.getMeasuredHeight();
                            for (Map.Entry<Long, Integer> entry : heights.entrySet()) {
                                if (entry != null) {
                                    total += NumberUtils.toInt(entry.getValue(), 0);
                                }
                            }
                            // Example: a divider of 800 px and two selected messages of 300 and
                            // 400 px give 1500, which is below the 10000 limit, so the screenshot
                            // proceeds. A total of 0 does nothing, and nothing is built when the
                            // list holder has no queue.
                            if (total != 0) {
                                if (total >= 10000) {
                                    DtToastTool.show(ResourceUtils.getString(R.string.dt_im_screenshot_height_oversize_tips), 0);
                                } else if (activity.listHolder.queue != null) {
                                    // The helper is sized to the screen width and the summed
                                    // height, and takes the avatar view's background and the chat
                                    // background color.
                                    ScreenshotHelper screenshotHelper = new ScreenshotHelper(AppUtils.getScreenWidth((Context) activity), total, activity.avatarView.getBackground(), ResourceUtils.getColor(R.color.chat_bg_color));
                                    activity.showLoadingDialogDelay(R.string.dt_im_screenshot_forward_generating_tips, 500);
                                    activity.refreshTitleBarButtons(true);
                                    activity.dividerView.invalidate();
                                    // Capture is posted to dividerView instead of run inline, so
                                    // it happens on a later pass of the UI thread, after the
                                    // loading dialog, title bar refresh and invalidate have been
                                    // requested.
                                    activity.dividerView.post(new ScreenshotRunnable(this, screenshotHelper));
                                }
                            }
                        }
                    }
                } else if (intent.getAction().equals("intent_action_refresh_setting_red_dot")) {
                    activity.resetChatState();
                } else if ("com.workapp.action.darkthemechange".equals(intent.getAction())) {
                    try {
                        // The activity is recreated only when the dark-theme switch is on; any
                        // exception from the check or the recreate is logged.
                        if (ChatFeatureSwitches.isDarkThemeRecreateEnabled()) {
                            ChatLogger.log(ChatMsgActivity.TAG, AppStringUtils.concat("[onReceive]", "com.workapp.action.darkthemechange", ":", "recreate"));
                            activity.recreate();
                        }
                    } catch (Exception th) {
                        ChatLogger.log(ChatMsgActivity.TAG, AppStringUtils.concat("com.workapp.action.darkthemechange", ":", th.toString()));
                    }
                }
            } else if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
