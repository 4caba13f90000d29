/*
 * Reports the outcome of sending a single forwarded message. It shows success or a translated
 * failure in the view only while the view is active, with failure code 101008 kept silent. On
 * success it also fetches the peer profile for the SMS check. In both cases it sends any appended
 * text to the target conversation with a fresh MessageSender.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.Callback;

import java.util.Map;

final class ForwardSendCallback implements Callback {

    final ForwardMessageCallback outer;
    ForwardSendCallback(ForwardMessageCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onProgress(Object o, int i) {

    }

    @Override
    public final void onSuccess(Object o) {
        if (outer.outer.presenter.view.isActive()) {
            outer.outer.presenter.view.showMessage("", AppContextHolder.getInstance().getContext().getString(R.string.msg_forward_success));
        }
        // sms send interface
        long targetUid = ConversationUtils.getPeerUid(outer.outer.cid);
        // The target uid comes from the target conversation id. SmsCheckCallback may then send
        // message mid by SMS if that user is not active.
        ContactInterface.getInstance().getUserProfile(targetUid, new SmsCheckCallback(outer.outer.presenter,targetUid, outer.outer.mid));

        if (!TextUtils.isEmpty(outer.outer.appendText)) {
            // The extra text follows the forwarded message only after the forward has been
            // confirmed.
            new MessageSender(outer.conversation).sendAppendedText(outer.outer.appendText, (Map) null, (Map) null);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // Code 101008 shows nothing, but the appended text is still sent after a failure.
        if (!"101008".equals(code) && outer.outer.presenter.view.isActive()) {
            String err = AppContextHolder.getInstance().getContext().getString(R.string.msg_forward_failed,
                    AppContextHolder.getInstance().errorTranslator.translate(code, reason));
            outer.outer.presenter.view.showMessage("", err);
        }
        if (!TextUtils.isEmpty(outer.outer.appendText)) {
            new MessageSender(outer.conversation).sendAppendedText(outer.outer.appendText, (Map) null, (Map) null);
        }
    }
}
