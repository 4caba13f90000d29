/*
 * Stores a translation reply in a message's local extras map and persists it with
 * updateLocalExtras. It works like the inline callback in MessageTranslateHelper.translateMessage,
 * with three differences: on success MsgTranslateResult becomes an empty string and the result
 * itself is passed to transCallback, the fallback target language is the app language, and a
 * failure is recorded in the extras without calling transCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

import java.util.Map;

public final class TranslateCallback implements AsyncCallback<TranslateResultModel> {
    /**
     * A raw map of the message's local extras, written in place, so it must be mutable; the whole
     * map is passed to updateLocalExtras.
     */
    final Map extras;
    /**
     * The source text, stored as the translation when the reply is empty or fails with one of
     * three codes.
     */
    final String content;
    final Message message;
    final Callback transCallback;

    public TranslateCallback(Map map, String s, Message message1, Callback callback) {
        extras = map;
        content = s;
        message = message1;
        transCallback = callback;
    }

    @Override
    public final void onDataReceived(TranslateResultModel result) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (result != null && !TextUtils.isEmpty(result.text)) {
            extras.put("translate", result.text);
            Logger4.log("im", "TranslateUtils", "translate suc");
        } else {
            extras.put("translate", content);
            Logger4.log("im", "TranslateUtils", "translate ret null");
        }
        extras.put("msg_trans_provider", result != null ? result.provider : null); // 翻译来源
        extras.put("trans_provider_url", result != null ? result.providerUrl : null);
        extras.put("translate_status", "1");
        extras.put("trans_rate", result != null ? result.rate : null);
        extras.put("trans_to", AppUtils.getLanguage());
        extras.put("MsgTranslateResult", "");
        extras.put("trans_from", result != null ? result.fromLanguage : null);
        // Overwrites the trans_to from three lines above whenever result is non-null, even with a
        // null toLanguage.
        extras.put("trans_to", result != null ? result.toLanguage : AppUtils.getLanguage());
        message.updateLocalExtras(extras);
        if (transCallback != null) {
            transCallback.onSuccess(result);
        }
    }

    @Override
    public final void onProgress(TranslateResultModel obj, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // For these three codes the source text stays as the translation with status "1"; other
        // codes go to server-error handling and clear the status.
        if ("440001".equals(code) || "440003".equals(code) || "440002".equals(code)) {
            extras.put("translate", content);
            extras.put("translate_status", "1");
        } else {
            AppUtils.handleServerError(code, reason);
            extras.put("translate_status", null);
        }
        extras.put("MsgTranslateResult", "failed");
        message.updateLocalExtras(extras);
        Logger4.log("im", "TranslateUtils", AppStringUtils.concat(code, " ", reason));
    }
}
