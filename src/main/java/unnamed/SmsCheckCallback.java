/*
 * Runs after a successful forward with the target user's profile. When no profile comes back, or
 * the user is not active, it asks the SMS service to send message mid to uid by SMS. Lookup
 * failures are only logged.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

final class SmsCheckCallback implements AsyncCallback {
    final long mid;
    final long uid;
    final ChatSendPresenter presenter;
    SmsCheckCallback(ChatSendPresenter presenter,long targetUid, long mid) {
        this.presenter = presenter;
        this.uid = targetUid;
        this.mid = mid;
    }

    @Override
    public final void onDataReceived(Object data) {
        UserProfileObject o = (UserProfileObject) data;
        		/*如果用户未激活，则发送短信给对方*/
        if(o == null || !o.isActive){
            // The SMS result goes to SmsSendCallback, which only logs failures.
            ConversationHub.getInstance().getSmsService().sendMessageBySms(uid, mid, new SmsSendCallback(this));
        }
    }

    @Override
    public final void onProgress(Object id, int progress) {

    }

    @Override
    public final void onException(String errorId, String reason) {
        Log.e("ChatSendPresenter", "checkIfShouldSendMessageBySMS onException code:" + errorId + " reason:" + reason);
    }
}
