/*
 * Result handler for the SMS send: success and progress are ignored, and failures are written to
 * the log under the ChatSendPresenter tag.
 */
package unnamed;

import android.util.Log;

final class SmsSendCallback implements AsyncCallback {
    final SmsCheckCallback callback;

    SmsSendCallback(SmsCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataReceived(Object o) {

    }

    @Override
    public void onProgress(Object id, int progress) {

    }

    @Override
    public void onException(String errorId, String reason) {
        Log.e("ChatSendPresenter", "sendMessageBySms onException code:" + errorId + " reason:" + reason);
    }
}
