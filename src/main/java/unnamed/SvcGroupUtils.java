/*
 * Helpers for service-group chat rows: feature switches, building local system messages, reading
 * the message extensions that decide which service buttons appear, binding those buttons'
 * visibility, and resolving encrypted message links. Extension lookups go through getExtension,
 * which returns null when the service-group switch is off or the value is empty, so each button
 * check is then false. jumpToMessage and replyToMessage share one flow: log the request, build a
 * callback that validates the decoded cid and message id, tie it to the Activity when there is
 * one, and hand it to CustomerGroupMsgDecoder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.chat.chatinput.CustomMessageManager;
import com.alibaba.android.dingtalkim.chat.svcgrp.object.DecodeMsgInfoObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageImpl;
import com.pnf.dex2jar4;

import java.lang.reflect.Field;

public class SvcGroupUtils {

    /**
     * Master switch read by every extension lookup and by createSystemMessage; true is passed as
     * the default for the switch.
     */
    public static boolean isServiceGroupEnabled() {
        return SwitchConfigManager.getInstance().isEnabled("f_im_svc_grp_entry", true);
    }

    public static boolean isDepartmentUpgradeServiceGroupEnabled() {
        return SwitchConfigManager.getInstance().isEnabled("f_inner_department_upgrade_service_group_enable", true);
    }

    /**
     * Returns null when the text is empty, the conversation is null, the switch is off, or the
     * conversation cannot be attached; otherwise a text message marked as system-created and bound
     * to the conversation.
     */
    @Nullable
    public static Message createSystemMessage(Conversation conversation, String text, long time) {
        Message message = null;
        if (!TextUtils.isEmpty(text) && conversation != null && isServiceGroupEnabled()) {
            message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(AppStringUtils.concat(text), time);
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, Message.CreatorType.SYSTEM);
            try {
                // The conversation is written into MessageImpl's private mConversation field by
                // reflection; if the field is missing or the message is not a MessageImpl, the
                // error is logged and null returned instead of a message with no conversation.
                Field field = MessageImpl.class.getDeclaredField("mConversation");
                field.setAccessible(true);
                field.set(message, conversation);
            } catch (Exception e) {
                Tracer.error(SvcGroupUtils.class.getSimpleName(), Log.getStackTraceString(e), "im");
                return null;
            }
            // Only DingtalkMessage instances get the System display type; other message classes
            // keep their default.
            if (message instanceof DingtalkMessage) {
                ((DingtalkMessage) message).msgDisplayType = MsgDisplayType.System;
            }
        }
        return message;
    }

    /**
     * The extension that counts depends on the feature switch: with the recommend-answer button
     * on, svcGrpRecommendAnswerBtn must be 1; otherwise svc_grp_has_answer must be the string
     * true.
     */
    static boolean isRecommendAnswerShown(Message message) {
        return ChatFeatureSwitches.isRecommendAnswerButtonEnabled() ? matchesExtension(message, true,
            "svcGrpRecommendAnswerBtn", "1") : matchesExtension(message, true, "svc_grp_has_answer", "true");
    }

    /**
     * Shown only when the private extension equals exactly 1; any other value, or none, hides it.
     */
    static boolean isProblemFeedbackShown(Message message) {
        return matchesExtension(message, true, "svc_grp_problem_feedback", "1");
    }

    /**
     * Same rule as the feedback check, keyed on svcGrpShowTicketBtn.
     */
    public static boolean isTicketButtonShown(Message message) {
        return matchesExtension(message, true, "svcGrpShowTicketBtn", "1");
    }

    /**
     * The URL is returned only for messages whose conversation has a non-empty id and a positive
     * org id; otherwise null, as when the extension is empty or the switch is off.
     */
    public static String getRecommendAnswerUrl(Message message) {
        return message != null && hasValidConversation(message.conversation())
            ? getExtension(message, true, "svcGrpRecommendAnswerUrl") : null;
    }

    /**
     * Same conversation requirement as getRecommendAnswerUrl, reading svcGrpTicketUrl.
     */
    public static String getTicketUrl(Message message) {
        return message != null && hasValidConversation(message.conversation())
            ? getExtension(message, true, "svcGrpTicketUrl") : null;
    }

    // flags: 1 = recommend answer, 2 = problem feedback, 4 = ticket
    public static void bindServiceLayout(View view, Message message, int flags,
                                         View layoutServiceGroupMessage,
                                         View layoutServiceGroupSearchAnswer,
                                         View layoutServiceGroupProblemFeedback,
                                         View layoutServiceGroupTicket) {
        // Nothing is touched when the row view, message or container is null; otherwise the row is
        // tagged with the message before any visibility change.
        if (view != null && message != null && layoutServiceGroupMessage != null) {
            view.setTag(R.id.item_message_data, message);

            // Zero flags hide the whole service container without touching the individual buttons.
            if (flags != 0) {
                layoutServiceGroupMessage.setVisibility(View.VISIBLE);

                // Each button is shown or hidden on its own bit; for flags 5 the answer and ticket
                // buttons are visible and feedback is gone.
                if ((flags & 1) != 0) {
                    if (layoutServiceGroupSearchAnswer != null) {
                        layoutServiceGroupSearchAnswer.setVisibility(View.VISIBLE);
                    }
                } else if (layoutServiceGroupSearchAnswer != null) {
                    layoutServiceGroupSearchAnswer.setVisibility(View.GONE);
                }

                if ((flags & 2) != 0) {
                    if (layoutServiceGroupProblemFeedback != null) {
                        layoutServiceGroupProblemFeedback.setVisibility(View.VISIBLE);
                        // The feedback button stays visible but is disabled when the private
                        // extension svc_grp_problem_feedback_disable is the string true.
                        layoutServiceGroupProblemFeedback.setEnabled(!matchesExtension(
                                message, true, "svc_grp_problem_feedback_disable", "true"));
                    }
                } else if (layoutServiceGroupProblemFeedback != null) {
                    layoutServiceGroupProblemFeedback.setVisibility(View.GONE);
                }

                final boolean showTicket = (flags & 4) != 0;
                View ticketView = layoutServiceGroupTicket;
                // A null ticket view ends the method early; this is the last step, so nothing else
                // is skipped.
                if (ticketView == null) {
                    return;
                }
                int visibility = View.VISIBLE;
                if (!showTicket) {
                    visibility = View.GONE;
                }
                ticketView.setVisibility(visibility);
            } else {
                layoutServiceGroupMessage.setVisibility(View.GONE);
            }
        }
    }

    private static boolean matchesExtension(Message message,
                                            boolean isPrivateExtension, String key, String expected) {
        final String value = SvcGroupUtils.getExtension(message, true, key);
        // A missing or empty value never matches, and the comparison is exact and case-sensitive.
        return !TextUtils.isEmpty(value) && value.equals(expected);
    }

    /**
     * Returns null when the switch is off, the key is empty, the message is null or the stored
     * value is empty, so callers only ever see non-empty strings.
     */
    private static String getExtension(Message message, boolean isPrivate, String key) {
        String extension = null;
        if (SvcGroupUtils.isServiceGroupEnabled() && !TextUtils.isEmpty(key)) {
            if (message != null) {
                if (isPrivate) {
                    extension = message.privateExtension(key);
                } else {
                    extension = message.extension(key);
                }
                if (TextUtils.isEmpty(extension)) {
                    extension = null;
                }
            }
        }
        return extension;
    }

    /**
     * A conversation qualifies only with a non-empty id and an org id above zero; null gives
     * false.
     */
    static boolean hasValidConversation(Conversation conversation) {
        boolean result = false;
        if (conversation != null) {
            String cid = conversation.conversationId();
            long orgId = ConversationUtils.getOrgId(conversation);
            if (!TextUtils.isEmpty(cid) && orgId > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Decodes the encrypted cid and message id, then asks the chat activity to locate that
     * message; nothing is located unless context is a ChatMsgBaseActivity.
     */
    public static void jumpToMessage(final Context context, final String encryptedCid, final String encryptedMsgId, String dingTalkId) {
        Tracer.info("SvcGrpUtils", AppStringUtils.concat(
                "[jump2Msg]cid=", encryptedCid, " msgIdEnc", encryptedMsgId, " dingTalkId", dingTalkId), "im");
        AsyncCallback<DecodeMsgInfoObject> callback = new AsyncCallback<DecodeMsgInfoObject>() {
            @Override
            public final void onProgress(DecodeMsgInfoObject data, int progress) {
            }

            @Override
            public final void onDataReceived(DecodeMsgInfoObject data) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                if (data == null) {
                    Tracer.error("SvcGrpUtils",
                        AppStringUtils.concat("[jump2Msg]decCidAndMsgId fail"), "im");
                } else {
                    final String cid = data.cid;
                    final long msgId = data.msgId;
                    // A non-positive message id or an empty cid counts as a failed decode and is
                    // only logged.
                    if (msgId <= 0 || TextUtils.isEmpty(cid)) {
                        Tracer.error("SvcGrpUtils",
                            AppStringUtils.concat("[jump2Msg]decCidAndMsgId fail, msgId=", String.valueOf(msgId), " cid=", cid), "im");
                    } else if (context instanceof ChatMsgBaseActivity) {
                        ((ChatMsgBaseActivity) context).locateMessage(cid, msgId, false);
                    }
                }
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                Tracer.error("SvcGrpUtils",
                    AppStringUtils.concat("[jump2Msg]decCidAndMsgId fail. errCode=", code, "errMsg=", reason), "im");
            }
        };
        // When context is an Activity, the callback is replaced by a proxy CallbackProxyFactory
        // creates for that Activity, and the proxy is what receives the decode result.
        if (context instanceof Activity) {
            callback = (AsyncCallback<DecodeMsgInfoObject>) CallbackProxyFactory.create(callback, AsyncCallback.class, (Activity) context);
        }
        // An empty encrypted cid makes decodeMsgInfo report err_parameter, which reaches
        // onException here and is logged.
        CustomerGroupMsgDecoder.getInstance().decodeMsgInfo(encryptedCid, encryptedMsgId, dingTalkId, callback);
    }

    /**
     * Same decode flow as jumpToMessage, but a valid result is passed to
     * CustomMessageManager.replyToMessage and no chat activity is required.
     */
    public static void replyToMessage(final Context context, final String encryptedCid, final String encryptedMsgId, String dingTalkId) {
        Tracer.info("SvcGrpUtils", AppStringUtils.concat(
                "[replyMsg]cid=", encryptedCid, " msgIdEnc", encryptedMsgId, " dingTalkId", dingTalkId), "im");
        AsyncCallback<DecodeMsgInfoObject> callback = new AsyncCallback<DecodeMsgInfoObject>() {
            @Override
            public final void onProgress(DecodeMsgInfoObject data, int progress) {
            }

            @Override
            public final void onDataReceived(DecodeMsgInfoObject data) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                if (data == null) {
                    Tracer.error("SvcGrpUtils",
                            AppStringUtils.concat("[replyMsg]decCidAndMsgId fail"), "im");
                } else {
                    final String cid = data.cid;
                    final long msgId = data.msgId;
                    if (msgId <= 0 || TextUtils.isEmpty(cid)) {
                        Tracer.error("SvcGrpUtils",
                                AppStringUtils.concat("[replyMsg]decCidAndMsgId fail, msgId=", String.valueOf(msgId), " cid=", cid), "im");
                    } else {
                        CustomMessageManager.getInstance().replyToMessage(cid, msgId, true, null, null);
                    }
                }
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                Tracer.error("SvcGrpUtils",
                        AppStringUtils.concat("[replyMsg]decCidAndMsgId fail. errCode=", code, "errMsg=", reason), "im");
            }
        };
        if (context instanceof Activity) {
            callback = (AsyncCallback<DecodeMsgInfoObject>) CallbackProxyFactory.create(callback, AsyncCallback.class, (Activity) context);
        }
        CustomerGroupMsgDecoder.getInstance().decodeMsgInfo(encryptedCid, encryptedMsgId, dingTalkId, callback);
    }
}
