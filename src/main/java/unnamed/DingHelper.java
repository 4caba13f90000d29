/*
 * Builds dings and pegs from chat messages and hands them to DingInterface. The public send
 * methods lead into sendDingOfTypeWithSeed with bizType 0 (plain), 1 (task) or 2 (meeting). That
 * method gathers recipient ids from the conversation's members or from the message's @-mentions,
 * and dispatchDing builds a DingCreateInfo through buildCreateInfo and asks DingInterface to
 * create it. showDingTypeDialog and sendDingWithRemindType let the user pick a remind type and
 * send at once. When that send fails with code 431020 and a reason, a confirm dialog offers a
 * resend through IgnorePreventClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DingHelper {
    /**
     * Plain ding (bizType 0) seeded with the current time; suicide finishes the activity once the
     * ding is dispatched.
     */
    public static void sendDing(Context context, Conversation conversation, Message message, boolean suicide) {
        sendDingOfType(context, conversation, message, 0, suicide);
    }

    /**
     * Task ding (bizType 1) seeded with the current time; this path never finishes the activity.
     */
    public static void sendDingAsTask(Context context, Conversation conversation, Message message) {
        sendDingWithSeed(context, conversation, message, System.currentTimeMillis());
    }

    /**
     * Lets the caller choose the seed that buildCreateInfo stores with setSeed, instead of the
     * current time; bizType is fixed at 1 and suicide at false.
     */
    public static void sendDingWithSeed(Context context, Conversation conversation, Message message, long seed) {
        sendDingOfTypeWithSeed(context, conversation, message, 1, false, seed);
    }

    /**
     * Meeting ding (bizType 2); this path never finishes the activity.
     */
    public static void sendDingAsMeeting(Context context, Conversation conversation, Message message) {
        sendDingOfType(context, conversation, message, 2, false);
    }

    private static void sendDingOfType(Context context, Conversation conversation, Message message, int bizType, boolean suicide) {
        sendDingOfTypeWithSeed(context, conversation, message, bizType, suicide, System.currentTimeMillis());
    }

    /**
     * Does nothing unless context is an Activity, because both branches need an Activity to bind
     * callbacks and create the ding. MessageUtils.needsMembers(message) decides where the
     * recipients come from.
     */
    private static void sendDingOfTypeWithSeed(final Context context, final Conversation conversation, final Message message, final int bizType, boolean suicide, long seed) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Member branch: the proxy is bound to the activity. On success it keeps every
            // non-null member's openId except the current user's, so members A, B and self give
            // [A, B]. On failure it still dispatches, passing null as the recipient list.
            if (MessageUtils.needsMembers(message)) {
                conversation.getMembers(CallbackProxyFactory.createProxy(new Callback() {
                    public final void onSuccess(Object data) {
                        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                        List<Member> members = (List<Member>) data;
                        List arrayList = new ArrayList();
                        if (!(members == null || members.isEmpty())) {
                            for (Member member : members) {
                                if (!(member == null || member.user() == null)) {
                                    long openId = member.user().openId();
                                    AccountSession.getInstance();
                                    if (openId != AccountSession.getOpenId()) {
                                        arrayList.add(Long.valueOf(member.user().openId()));
                                    }
                                }
                            }
                        }
                        // Finishing waits until the ding has been dispatched inside the callback,
                        // so the activity is still alive while createDing runs.
                        DingHelper.dispatchDing(activity, conversation, message, bizType, arrayList, seed);
                        if (suicide) {
                            activity.finish();
                        }
                    }

                    public final void onException(String code, String reason) {
                        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                        DingHelper.dispatchDing(activity, conversation, message, bizType, null, seed);
                        if (suicide) {
                            activity.finish();
                        }
                    }

                    public final void onProgress(Object data, int progress) {
                    }
                }, Callback.class, activity));
                // Returns here because the callback owns dispatching and finishing; falling
                // through would dispatch a second ding and finish twice.
                return;
            }
            // Mention branch: collects the non-null keys of message.atOpenIds(). A null message or
            // null map gives an empty list rather than null.
            List<Long> userIds = new ArrayList();
            if (message != null) {
                Map<Long, String> atOpenIds = message.atOpenIds();
                if (atOpenIds != null) {
                    for (Long id : atOpenIds.keySet()) {
                        if (id != null) {
                            userIds.add(id);
                        }
                    }
                }
            }
            // Dispatch and finish happen right away here, with no wait for a callback.
            dispatchDing((Activity) context, conversation, message, bizType, userIds, seed);
            if (suicide) {
                activity.finish();
            }
        }
    }

    /**
     * Remind type is always APP on this path. forceReqIds is set only for plain dings (bizType 0),
     * only while the f_im_convert_ding_to_epage switch is on (default true), and only when no
     * message is attached or its content type is in the list below. Task and meeting dings always
     * pass false.
     */
    private static void dispatchDing(Activity context, Conversation conversation, Message message, int bizType, List<Long> userIds, long seed) {
        boolean forceReqIds = false;
        DingCreateInfo createInfo = buildCreateInfo(conversation, message, bizType, DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP.getValue(), userIds, seed);
        if (FeatureSwitch.getInstance().isEnabled("f_im_convert_ding_to_epage", true) && bizType == 0) {
            if (message != null) {
                MessageContent msgContent = message.messageContent();
                if (msgContent != null) {
                    // Content types not listed leave forceReqIds false.
                    switch (msgContent.type()) {
                        case 1:
                        case 2:
                        case 4:
                        case 102:
                        case 500:
                        case 501:
                        case 1200:
                            forceReqIds = true;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                forceReqIds = true;
            }
        }
        DingInterface.getInstance().createDing(context, createInfo, forceReqIds);
    }

    /**
     * dingType 2 and source "im" are always set. Conversation id and type are added only when the
     * conversation and its id are present. Message and message id are added only when a message is
     * present, so a ding from the send button with no message carries no message fields.
     */
    private static DingCreateInfo buildCreateInfo(Conversation conversation, Message message, int bizType, int remindType, List<Long> userIds, long seed) {
        DingCreateInfo.Builder builder = new DingCreateInfo.Builder();
        builder.setBizType(bizType).setAtUids(userIds).setDingType(2).setSource("im");
        if (!(conversation == null || TextUtils.isEmpty(conversation.conversationId()))) {
            builder.setConversationId(conversation.conversationId());
            builder.setConversationType(ConversationUtils.getConversationType(conversation));
        }
        if (message != null) {
            builder.setMessage(message);
            builder.setMessageId(message.messageId());
        }
        builder.setRemindType(remindType);
        builder.setSeed(seed);
        return builder.info;
    }

    /**
     * Pins a message and returns silently unless activity, conversation and message are all
     * non-null. Only conversation type, id and message are set. Both callback outcomes post a
     * toast to the main handler and then, if suicide is set, finish the activity at once, without
     * waiting for the posted toast.
     */
    public static void sendPeg(Activity activity, Conversation conversation, Message message, boolean suicide) {
        if (activity != null && conversation != null && message != null) {
            DingCreateInfo.Builder builder = new DingCreateInfo.Builder();
            builder.setConversationType(ConversationUtils.getConversationType(conversation)).setConversationId(conversation.conversationId()).setMessage(message);
            DingCreateInfo createInfo = builder.info;
            DingInterface.getInstance().createPeg(activity, createInfo, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                public final void onDataReceived(Object obj) {
                    dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                    MainHandler.get().post(new Runnable() {
                        public final void run() {
                            AppUtils.showToast(R.string.dt_ding_peg_success);
                        }
                    });
                    if (suicide) {
                        activity.finish();
                    }
                }

                public final void onProgress(Object data, int progress) {
                }

                public final void onException(final String code, final String reason) {
                    dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                    MainHandler.get().post(new Runnable() {
                        public final void run() {
                            dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                            AppUtils.showToast(code, reason);
                        }
                    });
                    if (suicide) {
                        activity.finish();
                    }
                }
            }, AsyncCallback.class, activity));
        }
    }

    /**
     * Needs a non-null activity, a non-empty conversation id and a positive messageId, otherwise
     * does nothing. It looks up the conversation through ConversationService. ConversationCallback
     * then loads the message, and MessageCallback calls sendDing or sendPeg by isSendDing. The
     * doSuicide value handed to ConversationCallback is true.
     */
    public static void sendDingOrPegByMessageId(Activity activity, String conversationId, long messageId, boolean isSendDing, boolean suicide) {
        if (activity != null && !TextUtils.isEmpty(conversationId) && messageId > 0) {
            IMEngine.getIMService(ConversationService.class).getConversation(CallbackProxyFactory.createProxy(new ConversationCallback(messageId, isSendDing, activity, true), Callback.class, activity), conversationId);
        }
    }

    /**
     * Wraps the peer id of the conversation in a one-element receiver list; needs all arguments
     * non-null.
     */
    public static void sendDingToPeer(Activity activity, Conversation conversation, Message message) {
        if (activity != null && conversation != null && message != null) {
            sendDingToReceivers(activity, conversation, message, Arrays.asList(new Long[]{Long.valueOf(conversation.getPeerId())}));
        }
    }

    public static void sendDingToReceivers(Activity activity, Conversation conversation, Message message, List<Long> receivers) {
        // Passes no completion callback, so after a successful group ding sendDingWithRemindType
        // finishes the activity.
        showDingTypeDialog(activity, conversation, message, receivers, null);
    }

    /**
     * Shows a remind-type picker for an existing message and needs activity, conversation and
     * message all non-null. Each pick dismisses the dialog, sends with ignorePrevent false, and
     * records a tracking event split by single or group chat. The item array and title depend on
     * ConversationFilters.isNoPhone.
     */
    public static void showDingTypeDialog(final Activity activity, final Conversation conversation, final Message message, final List<Long> receivers, final OnDingSentCallback onSendDingCallback) {
        if (activity != null && conversation != null && message != null) {
            boolean isSingleChat = ConversationFilters.isSingleChat(conversation);
            if (isSingleChat) {
                TrackUtil.track("chat_single_unread_click");
            } else {
                TrackUtil.track("chat_unread_user_ding");
            }
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
            if (ConversationFilters.isNoPhone(conversation)) {
                builder.setTitle(R.string.dt_message_to_ding_title_no_phone);
                builder.setItems(R.array.message_to_ding_remind_type_no_phone, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                        dialog.dismiss();
                        // In the no-phone list the index is shifted by one, so item 0 sends remind
                        // type 1 and item 1 sends type 2.
                        int remindType = which + 1;
                        boolean isSingleChat = ConversationFilters.isSingleChat(conversation);
                        DingHelper.sendDingWithRemindType(activity, conversation, message, remindType, false, receivers, onSendDingCallback);
                        if (isSingleChat) {
                            if (remindType == 0) {
                                TrackUtil.track("chat_single_unread_ding_call");
                            } else if (remindType == 1) {
                                TrackUtil.track("chat_single_unread_ding_sms");
                            } else if (remindType == 2) {
                                TrackUtil.track("chat_single_unread_ding_app");
                            }
                        } else if (remindType == 0) {
                            TrackUtil.track("chat_group_unread_ding_call");
                        } else if (remindType == 1) {
                            TrackUtil.track("chat_group_unread_ding_sms");
                        } else if (remindType == 2) {
                            TrackUtil.track("chat_group_unread_ding_app");
                        }
                    }
                });
            } else {
                builder.setTitle(R.string.dt_message_to_ding_title);
                builder.setItems(R.array.message_to_ding_remind_type, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                        dialog.dismiss();
                        boolean isSingleChat = ConversationFilters.isSingleChat(conversation);
                        // In the full list the item index is used as the remind type as it stands.
                        DingHelper.sendDingWithRemindType(activity, conversation, message, which, false, receivers, onSendDingCallback);
                        if (isSingleChat) {
                            if (which == 0) {
                                TrackUtil.track("chat_single_unread_ding_call");
                            } else if (which == 1) {
                                TrackUtil.track("chat_single_unread_ding_sms");
                            } else if (which == 2) {
                                TrackUtil.track("chat_single_unread_ding_app");
                            }
                        } else if (which == 0) {
                            TrackUtil.track("chat_group_unread_ding_call");
                        } else if (which == 1) {
                            TrackUtil.track("chat_group_unread_ding_sms");
                        } else if (which == 2) {
                            TrackUtil.track("chat_group_unread_ding_app");
                        }
                    }
                });
            }
            // Touching outside cancels the dialog; cancelling only records a tracking event and
            // sends nothing.
            builder.setCanceledOnTouchOutside(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public final void onCancel(DialogInterface dialog) {
                    if (isSingleChat) {
                        TrackUtil.track("chat_single_unread_ding_cancel");
                    } else {
                        TrackUtil.track("chat_group_unread_ding_cancel");
                    }
                }
            }).show();
        }
    }

    /**
     * Sends a plain ding (bizType 0) with the chosen remind type and receivers, seeded with the
     * current time. When the activity is a DingtalkBaseActivity, a loading dialog is shown here
     * and dismissed in both callback branches.
     */
    static void sendDingWithRemindType(final Activity activity, final Conversation conversation, final Message message, int remindType, boolean ignorePrevent, List<Long> receivers, final OnDingSentCallback onSendDingCallback) {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
        DingCreateInfo createInfo = buildCreateInfo(conversation, message, 0, remindType, receivers, System.currentTimeMillis());
        DingInterface.getInstance().sendDing(activity, createInfo, ignorePrevent, CallbackProxyFactory.createProxy(new AsyncCallback() {
            public final void onDataReceived(Object obj) {
                dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                if (activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                }
                AppUtils.showToast(R.string.dt_im_create_ding_success_hud_title);
                Tracer.trace("sendDingNotShowUI", AppStringUtils.concat(new String[]{"sendDingNotShowUI onSuccess msgId=", String.valueOf(message.messageId())}), "im");
                // After success in a group chat, onSendDingCallback.onDone runs instead of
                // finishing the activity when a callback was given. A single chat leaves the
                // activity open in both cases.
                if (!ConversationFilters.isSingleChat(conversation) && activity != null) {
                    if (onSendDingCallback != null) {
                        onSendDingCallback.onDone();
                    } else {
                        activity.finish();
                    }
                }
            }

            public final void onProgress(Object data, int progress) {
            }

            public final void onException(String code, String reason) {
                dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                if (activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                }
                // Only code 431020 with a non-empty reason leads to the confirm dialog. Any other
                // failure, a null code included, shows a toast and is traced with the message id.
                if (code == null || !code.equals("431020") || TextUtils.isEmpty(reason)) {
                    AppUtils.showToast(code, reason);
                    Tracer.trace("sendDingNotShowUI", AppStringUtils.concat("sendDingNotShowUI onException code:", code, ", reason:", reason, ", msgId=", String.valueOf(message.messageId())), "im");
                    return;
                }
                Activity hostActivity = activity;
                Conversation targetConversation = conversation;
                Message targetMessage = message;
                int type = remindType;
                List list = receivers;
                if (hostActivity != null) {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(hostActivity);
                    builder.setMessage(reason);
                    // The dialog shows the failure reason. Confirming resends with ignorePrevent
                    // true and the same remind type and receivers; cancelling does nothing.
                    builder.setPositiveButton(hostActivity.getString(R.string.dt_ding_ignore_and_send), new IgnorePreventClickListener(hostActivity, targetConversation, targetMessage, type, list));
                    builder.setNegativeButton(hostActivity.getString(R.string.cancel), new NoopClickListener());
                    builder.show();
                }
            }
        }, AsyncCallback.class, activity));
    }

    /**
     * Puts minute into the string resource; the single button has no listener.
     */
    public static void showNotRemindDialog(Activity activity, String minute) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.dt_message_to_ding_not_remind_title_AT, new Object[]{minute}));
        builder.setPositiveButton(R.string.dt_common_i_know, null);
        builder.show();
    }

    /**
     * Lets callers of showDingTypeDialog keep the activity open after a successful group ding
     * rather than having it finished.
     */
    public interface OnDingSentCallback {
        void onDone();
    }
}
