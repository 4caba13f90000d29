/*
 * Requests machine translation of received messages and decides which text a chat bubble shows as
 * the main line and which as the translation. translateMessage screens a message, marks its local
 * extras as loading and hands the text to requestTranslate, which builds a TranslateRequestModel
 * and sends it through TranslateService. The reply comes back through TranslateResultHandler into
 * an inline callback that writes the text, provider and languages into the message's local extras.
 * The two build methods read those extras, together with the shared AutoTranslateManager queue, to
 * fill a TranslateDisplayModel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.models.idl.service.TranslateService;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息翻译助手类
 * 
 */
public final class MessageTranslateHelper {

    public static void translateMessage(final Conversation conversation, final Message message,
            final String content, final Callback<Void> transCallback) {
        // Every early exit below reports through transCallback.onException with an empty code and
        // returns before the loading mark is written.
        if (message == null || TextUtils.isEmpty(content)) {
            if (transCallback != null) {
                transCallback.onException("", "message == null || TextUtils.isEmpty(content)");
            }
            return;
        }
        // onException below records a failed request as "failed" in the manager's requestStatus
        // map under the messageId; such a message has its translation hidden and is not sent
        // again.
        boolean failedLastTime = "failed"
                .equals(AutoTranslateManager.getInstance().requestStatus.get(message.messageId()));
        if (failedLastTime) {
            MessageTranslateUtils.hideTranslation(message);
            if (transCallback != null) {
                transCallback.onException("", "isRequestTranslateFailedLastTime");
            }
            return;
        }

        // This is the text that is sent: the content with @ mentions in their raw form; an empty
        // result stops the request.
        String originalAtString = MessageUtils.getOriginalAtString(message, content);

        if (TextUtils.isEmpty(originalAtString)) {
            if (transCallback != null) {
                transCallback.onException("", "TextUtils.isEmpty(originalAtString)");
            }
            return;
        }
        // Mention ids are replaced and formatted only when atOpenIds is a HashMap, since both
        // helpers take that concrete type; any other map leaves the text as it is.
        if (message.atOpenIds() instanceof HashMap) {
            originalAtString = ChatConstants.replaceAtIds(originalAtString, (HashMap<Long, String>) message.atOpenIds());
            originalAtString = ChatConstants.formatAtText(originalAtString, (HashMap<Long, String>) message.atOpenIds(), null, ' ');
        }
        final String toLanguage = MessageTranslateUtils.getTargetLanguage(conversation);
        // No request is made when the message is already in the conversation's target language.
        if (MessageTranslateUtils.isSameLanguage(message, toLanguage)) {
            if (transCallback != null) {
                transCallback.onException("", "translateReceiveMsg isOriginAndCompileLanguageSame");
            }
            return;
        }

        // A message with no local extras gets a fresh map, which becomes its extras at the
        // updateLocalExtras call below.
        Map<String, String> extras = message.localExtras();
        if (extras == null) {
            extras = new HashMap<String, String>();
        }

        // While MsgTranslateResult is "loading", a second call fails at once instead of sending a
        // duplicate request.
        if ("loading".equals(extras.get("MsgTranslateResult"))) {
            if (transCallback != null) {
                transCallback.onException("", "translateReceiveMsg is loading");
            }
            return;
        }
        // The callback captures this same map instance, so the loading marks written here are
        // overwritten in place when the reply arrives.
        final Map<String, String> localExtras = extras;
        localExtras.put("translate_status", "3");
        localExtras.put("MsgTranslateResult", "loading");

        // Persisting the loading mark before the request is what makes the check above, and the
        // enqueue check in buildTranslateModelForChat, skip this message until the reply arrives.
        message.updateLocalExtras(localExtras);

        // Both outcomes write into the shared extras, set MsgTranslateResult to "translated" or
        // "failed", call updateLocalExtras once and then notify transCallback.
        AsyncCallback<TranslateResultModel> callback = new AsyncCallback<TranslateResultModel>() {

            @Override
            public void onDataReceived(TranslateResultModel result) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                // A missing or empty result still counts as translated: the input content is
                // stored as the translation, and buildTranslateModelForChat hides a translation
                // that equals its source text.
                if (result != null && !TextUtils.isEmpty(result.text)) {
                    localExtras.put("translate", result.text);
                    Logger4.log("im", "TranslateUtils", "translate suc");
                } else {
                    localExtras.put("translate", content);
                    Logger4.log("im", "TranslateUtils", "translate ret null");
                }
                // Provider, provider URL, rate and source language are all null whenever result is
                // null.
                localExtras.put("msg_trans_provider", result != null ? result.provider : null); // 翻译来源
                localExtras.put("trans_provider_url", result != null ? result.providerUrl : null);
                localExtras.put("translate_status", "1");
                localExtras.put("trans_rate", result != null ? result.rate : null);
                localExtras.put("MsgTranslateResult", "translated");
                // trans_to is written twice and the later put wins, so it ends up as the result's
                // toLanguage whenever there is a result, even if that is null, and as the
                // requested target only when result is null.
                localExtras.put("trans_to", toLanguage);
                localExtras.put("trans_from", result != null ? result.fromLanguage : null);
                localExtras.put("trans_to", result != null ? result.toLanguage : toLanguage);
                message.updateLocalExtras(localExtras);
                if (transCallback != null) {
                    transCallback.onSuccess(null);
                }
            }

            @Override
            public void onProgress(TranslateResultModel obj, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                // This entry is what the failure check at the top reads, so later calls for the
                // same messageId are refused.
                AutoTranslateManager.getInstance().requestStatus.put(message.messageId(), "failed");
                // For these three codes the input text is stored as the translation with status
                // "1"; any other code goes to the general server-error handling and clears the
                // status.
                if ("440001".equals(code) || "440003".equals(code) || "440002".equals(code)) {
                    localExtras.put("translate", content);
                    localExtras.put("translate_status", "1");
                } else {
                    AppUtils.handleServerError(code, reason);
                    localExtras.put("translate_status", null);
                }
                localExtras.put("trans_to", toLanguage);
                localExtras.put("MsgTranslateResult", "failed");
                message.updateLocalExtras(localExtras);
                if (transCallback != null) {
                    transCallback.onException(code, reason);
                }
                Logger4.log("im", "TranslateUtils", AppStringUtils.concat(code, " ", reason));
            }
        };

        // The session id comes from the message's own conversation, not from the conversation
        // argument, and stays null when the message has none.
        String conversationID = null;
        if (message.conversation() != null) {
            conversationID = message.conversation().conversationId();
        }
        // The request uses fixed scene and action strings on this path.
        requestTranslate(conversationID, message.messageId(), originalAtString, toLanguage, "recv_auto",
                "receive_tranx", callback);
    }

    /**
     * 翻译文本内容
     * 
     * @param listener 监听器
     */
    public static void requestTranslate(String conversationId, long messageId, String content,
            final String targetLanguage, String scene, String action,
            final AsyncCallback<TranslateResultModel> listener) {
        // Returns without calling listener when listener is null or content is empty, so a caller
        // waiting on it gets no reply in that case.
        if (listener == null || TextUtils.isEmpty(content)) {
            return;
        }

        // Wraps listener so that failures are logged with the target language before being passed
        // on; progress updates are dropped.
        AsyncCallback<TranslateResultModel> callback = new AsyncCallback<TranslateResultModel>() {
            @Override
            public void onProgress(TranslateResultModel data, int progress) {
            }

            @Override
            public void onDataReceived(TranslateResultModel result) {
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                Logger4.log("im", null, AppStringUtils.concat("translate fail ", " target:",
                        targetLanguage, " code:", code, " reason:", reason));
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        };

        TranslateRequestModel request = new TranslateRequestModel();
        Map<String, String> map = new HashMap<String, String>();
        // The attributes carry the messageId as a string, the session id, which may be null, and
        // the action.
        map.put("messageId", String.valueOf(messageId));
        map.put("sessionId", conversationId);
        map.put("action", action);
        // The current company id is added only when the org service is available.
        if (OAInterface.getOrgService() != null) {
            map.put("currentCompanyId", String.valueOf(OAInterface.getOrgService().getCurrentCompanyId((Context) null)));
        }
        request.attributes = map;
        // orgId becomes "0" when there is no contact interface or no main org.
        request.orgId = String.valueOf(ContactInterface.getInstance() == null || ContactInterface.getInstance().getMainOrg() == null ? 0
                : ContactInterface.getInstance().getMainOrg().orgId);
        request.targetLanguage = targetLanguage;
        request.text = content;
        request.scene = scene;

        // The reply travels through TranslateResultHandler into the wrapper above and from there
        // to listener.
        TranslateResultHandler handler = new TranslateResultHandler(callback);
        ServiceLocator.get(TranslateService.class).translate(request, handler);
    }

    /**
     * content is the main line and translation the secondary line; translation stays null whenever
     * the translation is hidden.
     */
    public static TranslateDisplayModel buildTranslateModel(Activity activity, Message message,
            String originContent) {
        TranslateDisplayModel model = new TranslateDisplayModel();
        // getTranslationText dereferences message, so message must be non-null.
        String translateContent = getTranslationText(message);
        // With the switch on but an activity that is not a ChatMsgBaseActivity, the model is
        // returned with both fields unset.
        if (ChatFeatureSwitches.isEnabled(activity)) {
            Conversation conversation = null;
            if (activity instanceof ChatMsgBaseActivity) {
                conversation = ((ChatMsgBaseActivity) activity).getConversation();
                boolean hiddenTranslate = false;
                String translateMsgOriginContent = originContent;
                String translateMsgTranslateContent = translateContent;
                if (MessageTranslateUtils.isTranslateEnabled(conversation)) {
                    // The translate state is refreshed only for messages whose translation is not
                    // hidden.
                    if (!MessageTranslateUtils.isTranslationHidden(message)) {
                        MessageTranslateUtils.refreshTranslateState(message);
                    }
                    // Show mode "2" for the conversation hides the translation, whatever the
                    // message's own state.
                    if ("2".equals(MessageTranslateUtils.getShowMode(message.conversation()))) {
                        hiddenTranslate = true;
                    } else {
                        if (MessageTranslateUtils.isTranslationHidden(message)) {
                            hiddenTranslate = true;
                        } else if (!TextUtils.isEmpty(translateContent)) {
                            // When a translation exists the two lines swap: for source "Bonjour"
                            // and translation "Hello", content becomes "Hello" and translation
                            // becomes "Bonjour".
                            translateMsgOriginContent = translateContent;
                            translateMsgTranslateContent = originContent;
                        } else {
                            // With no translation text the source stays on top and the empty
                            // translation goes below.
                            translateMsgOriginContent = originContent;
                            translateMsgTranslateContent = translateContent;
                        }
                    }
                    // Both branches set content the same way; only the branch that is not hidden
                    // fills translation.
                    if (hiddenTranslate) {
                        model.content = translateMsgOriginContent;
                    } else {
                        model.content = translateMsgOriginContent;
                        model.translation = translateMsgTranslateContent;
                    }
                } else {
                    model.content = originContent;
                    model.translation = translateContent;
                }
            }
        } else {
            model.content = originContent;
            model.translation = translateContent;
        }
        return model;
    }

    /**
     * This chat-screen variant also queues the message for automatic translation and hides a
     * translation that equals its source.
     */
    public static TranslateDisplayModel buildTranslateModelForChat(Activity activity, Message message,
            String content) {
        TranslateDisplayModel model = new TranslateDisplayModel();
        // message must be non-null here as well, because getTranslationText dereferences it.
        String translation = getTranslationText(message);
        if (ChatFeatureSwitches.isEnabled(activity)) {
            Conversation conversation = null;
            if (activity instanceof ChatMsgBaseActivity) {
                conversation = ((ChatMsgBaseActivity) activity).getConversation();

                String originContent = null;
                String translateContent = translation;
                boolean showOriginalContent = false;

                // Auto-translate conversations feed the AutoTranslateManager queue; other
                // conversations only format translations already stored.
                if (MessageTranslateUtils.isAutoTranslateConversation(conversation)) {

                    // 将消息加入自动翻译队列
                    AutoTranslateManager translateManager = AutoTranslateManager.getInstance();
                    if (message != null) {
                        translateManager.conversation = conversation;
                        boolean sameLanguage = MessageTranslateUtils.isSameLanguage(message,
                                MessageTranslateUtils.getTargetLanguage(conversation));
                        // The message is queued when it has no extras, or when it is not loading
                        // and is either not yet translated or not in the target language; for
                        // example a translated message already in the target language is skipped.
                        if (message.localExtras() == null || !"loading"
                                .equals(message.localExtras().get("MsgTranslateResult"))
                                && (!"translated".equals(message.localExtras().get("MsgTranslateResult")) || !sameLanguage)) {
                            // This reduces to "not queued or not the same language", so an already
                            // queued message is offered again when its language differs from the
                            // target.
                            if (!translateManager.pendingMessages.contains(message)
                                    || translateManager.pendingMessages.contains(message) && !sameLanguage) {
                                translateManager.pendingMessages.offer(message);
                            }
                            // translateNext is called only when the manager has no currentRequest;
                            // otherwise nothing is started here.
                            if (translateManager.currentRequest == null) {
                                translateManager.translateNext();
                            }
                        }
                    }

                    // Translate messages take their source text from getTranslateMsgOriginContent,
                    // other messages from getOriginContent.
                    if (MessageTranslateUtils.isTranslateMessage(message)) {
                        originContent = MessageTranslateUtils.getTranslateMsgOriginContent(message);
                        translateContent = MessageTranslateUtils.getLocalTranslateContent(message);

                        if (!TextUtils.isEmpty(originContent) && !TextUtils.isEmpty(translateContent)) {
                            // A case-insensitive match, directly or after formatting @ mentions,
                            // hides the translation: "Hi" against "hi" shows only the source line.
                            if (originContent.equalsIgnoreCase(translateContent)
                                    || ChatConstants.formatAtText(originContent, message.atOpenIds(), null, ' ').equalsIgnoreCase(translateContent)) {
                                showOriginalContent = true;
                                MessageTranslateUtils.hideTranslation(message);
                            }
                        }
                    } else {
                        originContent = MessageTranslateUtils.getOriginContent(message);
                        translateContent = MessageTranslateUtils.getLocalTranslateContent(message);

                        if (!TextUtils.isEmpty(originContent) && !TextUtils.isEmpty(translateContent)) {
                            if (originContent.equalsIgnoreCase(translateContent)
                                    || ChatConstants.formatAtText(originContent, message.atOpenIds(), null, ' ').equalsIgnoreCase(translateContent)) {
                                showOriginalContent = true;
                                MessageTranslateUtils.hideTranslation(message);
                            }
                        }
                    }

                    // Auto-translate mode "2" shows a single line, filled with the locally stored
                    // translation instead of the source.
                    if ("2".equals(MessageTranslateUtils.getAutoTranslateMode(conversation))) {
                        showOriginalContent = true;
                        originContent = MessageTranslateUtils.getLocalTranslateContent(message);
                    }
                } else {
                    // Outside auto-translate only translate messages are adjusted; for other
                    // messages originContent stays null and falls back to content below.
                    if (MessageTranslateUtils.isTranslateMessage(message)) {
                        originContent = MessageTranslateUtils.getTranslateMsgOriginContent(message);
                        // The roles swap here: the getOriginContent text is shown as the
                        // translation.
                        translateContent = MessageTranslateUtils.getOriginContent(message);
                        MessageTranslateUtils.refreshTranslateState(message);

                        // A translation equal to the source, ignoring case, is hidden.
                        if (!TextUtils.isEmpty(translateContent) && translateContent.equalsIgnoreCase(originContent)) {
                            showOriginalContent = true;
                            MessageTranslateUtils.hideTranslation(message);
                        }

                        // Per-message mode "2" shows one line with the getOriginContent text.
                        if ("2".equals(MessageTranslateUtils.getTranslateMode(message))) {
                            showOriginalContent = true;
                            originContent = MessageTranslateUtils.getOriginContent(message);
                        }

                        // A hidden translation forces the single-line view.
                        if (MessageTranslateUtils.isTranslationHidden(message)) {
                            showOriginalContent = true;
                        }
                    }
                }

                // A null or empty source line falls back to the passed content.
                if (TextUtils.isEmpty(originContent)) {
                    originContent = content;
                }

                if (message != null) {
                    // @ user ids in both lines are replaced using the message's atOpenIds.
                    originContent = AppStringUtils.replaceAtUids(originContent, message.atOpenIds());
                    translateContent = AppStringUtils.replaceAtUids(translateContent, message.atOpenIds());
                }

                // translation stays null when only the main line is shown.
                if (showOriginalContent) {
                    model.content = originContent;
                } else {
                    model.content = originContent;
                    model.translation = translateContent;
                }

            }
        } else {// 开关关闭
            // With the switch off, the passed content and any stored translation are shown as they
            // are.
            model.content = content;
            model.translation = translation;
        }
        return model;
    }

    /**
     * Prefers the server translation text and falls back to the local one; @ ids are replaced only
     * in non-empty text, and an empty result is returned unchanged.
     */
    private static String getTranslationText(Message message) {
        String translationText = MessageUtils.getTranslateText(message);
        if (TextUtils.isEmpty(translationText)) {
            translationText = MessageUtils.getLocalTranslateText(message, true);
        }
        Map<Long, String> atUidMap = message.atOpenIds();
        if (!TextUtils.isEmpty(translationText)) {
            translationText = AppStringUtils.replaceAtUids(translationText, atUidMap);
        }
        return translationText;
    }

}
