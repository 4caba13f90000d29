/*
 * Handles the outcome of a batch forward, used for type 1500 messages. It reaches the forward
 * parameters through outer.outer, which is the ForwardCallback. On success it toasts, fetches the
 * peer's profile so SmsCheckCallback can decide on an SMS, and sends any appended text. On failure
 * it toasts a translated error except for code 101008, and still sends the appended text.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.Callback;

import java.util.Map;

final class ForwardBatchCallback implements Callback {
    final ForwardMessageCallback outer;
    ForwardBatchCallback(ForwardMessageCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(Object o, int i) {

    }

    @Override
    public void onSuccess(Object o) {
        AppUtils.showToastById(R.string.msg_forward_success);
        // sms send interface
        long targetUid = ConversationUtils.getPeerUid(outer.outer.cid);
        // The peer uid is derived from the target conversation id. The profile result decides
        // whether the forwarded message is also sent by SMS.
        ContactInterface.getInstance().getUserProfile(targetUid, new SmsCheckCallback(outer.outer.presenter,targetUid, outer.outer.mid));

        if (!TextUtils.isEmpty(outer.outer.appendText)) {
            // A new MessageSender bound to the target conversation is used, not the presenter's
            // sender for the current chat.
            new MessageSender(outer.conversation).sendAppendedText(outer.outer.appendText, (Map) null, (Map) null);
        }
    }

    @Override
    public void onException(String code, String s1) {
        // Code 101008 gets no toast, but the appended text is still sent below.
        if (!"101008".equals(code)) {
            String err = AppContextHolder.getInstance().getContext().getString(R.string.msg_forward_failed, AppContextHolder.getInstance().errorTranslator.translate(code, s1));
            AppUtils.showToast(err);
        }
        if (!TextUtils.isEmpty(outer.outer.appendText)) {
            new MessageSender(outer.conversation).sendAppendedText(outer.outer.appendText, (Map) null, (Map) null);
        }
    }
}
