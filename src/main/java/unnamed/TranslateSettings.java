package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A conversation's automatic translation: of the messages it receives and of those the user sends,
 * each on or off, with its language and how it shows ("1" the source and the translation, "2" the
 * translation only). Kept with the conversation; a change of the receive switch is told to its chat
 * screen as ACTION_AUTO_TRANSLATE_CHANGED.
 */
public final class TranslateSettings {
    /** The broadcast that tells a chat screen its conversation's receive switch changed ("cid", "intent_key_auto_translate_open"). */
    public static final String ACTION_AUTO_TRANSLATE_CHANGED = "action_auto_translate_changed";
    private static final String RECEIVE_ON = "auto_translate_receive";
    private static final String SEND_ON = "auto_translate_send";
    private static final String RECEIVE_LANGUAGE = "auto_translate_receive_language";
    private static final String SEND_LANGUAGE = "auto_translate_send_language";
    private static final String RECEIVE_SHOW = "auto_translate_receive_show";
    private static final String SEND_SHOW = "auto_translate_send_show";
    private static final String SHOW_SOURCE_AND_TARGET = "1";

    private TranslateSettings() {
    }

    private static String get(Conversation conversation, String key) {
        if (conversation == null || conversation.localExtras() == null) {
            return null;
        }
        return conversation.localExtras().get(key);
    }

    private static void put(String cid, String key, String value) {
        ConversationImpl conversation = IMEngine.getIMService(ConversationService.class).find(cid);
        if (conversation != null) {
            Map<String, String> extras = new HashMap<>();
            extras.put(key, value);
            conversation.updateLocalExtras(extras);
        }
    }

    private static void done(String cid, AsyncCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        if (IMEngine.getIMService(ConversationService.class).find(cid) == null) {
            callback.onException("NOT_FOUND", "no conversation " + cid);
        } else {
            callback.onDataReceived(null);
        }
    }

    public static boolean isReceiveAutoTranslateOn(Conversation conversation) {
        return "true".equals(get(conversation, RECEIVE_ON));
    }

    public static boolean isSendAutoTranslateOn(Conversation conversation) {
        return "true".equals(get(conversation, SEND_ON));
    }

    /** The language received messages are translated to: the device's, unless one was chosen. */
    public static String getReceiveLanguage(Conversation conversation) {
        String language = get(conversation, RECEIVE_LANGUAGE);
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /** The language sent messages are translated to: English, unless one was chosen. */
    public static String getSendLanguage(Conversation conversation) {
        String language = get(conversation, SEND_LANGUAGE);
        return TextUtils.isEmpty(language) ? "en" : language;
    }

    public static String getReceiveShowType(Conversation conversation) {
        String type = get(conversation, RECEIVE_SHOW);
        return TextUtils.isEmpty(type) ? SHOW_SOURCE_AND_TARGET : type;
    }

    public static String getSendShowType(Conversation conversation) {
        String type = get(conversation, SEND_SHOW);
        return TextUtils.isEmpty(type) ? SHOW_SOURCE_AND_TARGET : type;
    }

    /** The language's name in the user's language. */
    public static String getLanguageName(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        return new Locale(language).getDisplayLanguage();
    }

    /** Whether the send language and show type are still the defaults, never kept with the conversation. */
    public static boolean needSyncSendSettings(Conversation conversation) {
        return conversation != null && (get(conversation, SEND_LANGUAGE) == null || get(conversation, SEND_SHOW) == null);
    }

    public static boolean needSyncReceiveSettings(Conversation conversation) {
        return conversation != null && (get(conversation, RECEIVE_LANGUAGE) == null || get(conversation, RECEIVE_SHOW) == null);
    }

    public static void setSendAutoTranslateState(String cid, boolean on) {
        put(cid, SEND_ON, String.valueOf(on));
    }

    public static void syncSendAutoTranslateState(String cid, boolean on, AsyncCallback<Void> callback) {
        put(cid, SEND_ON, String.valueOf(on));
        done(cid, callback);
    }

    /** Turns the translation of received messages on or off, and tells the conversation's chat screen. */
    public static void syncReceiveAutoTranslateState(String cid, boolean on, AsyncCallback<Void> callback) {
        put(cid, RECEIVE_ON, String.valueOf(on));
        Context context = Doraemon.getContext();
        if (context != null && !TextUtils.isEmpty(cid)) {
            Intent intent = new Intent(ACTION_AUTO_TRANSLATE_CHANGED);
            intent.putExtra("cid", cid);
            intent.putExtra("intent_key_auto_translate_open", on);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        done(cid, callback);
    }

    public static void syncSendLanguage(String cid, String language, AsyncCallback<Void> callback) {
        put(cid, SEND_LANGUAGE, language);
        done(cid, callback);
    }

    public static void syncSendShowType(String cid, String showType, AsyncCallback<Void> callback) {
        put(cid, SEND_SHOW, showType);
        done(cid, callback);
    }

    public static void syncReceiveLanguage(String cid, String language, AsyncCallback<Void> callback) {
        put(cid, RECEIVE_LANGUAGE, language);
        done(cid, callback);
    }

    public static void syncReceiveShowType(String cid, String showType, AsyncCallback<Void> callback) {
        put(cid, RECEIVE_SHOW, showType);
        done(cid, callback);
    }
}
