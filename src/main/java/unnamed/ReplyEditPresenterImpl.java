/*
 * Passes the save to the service found through ServiceLocator and maps that service's listener
 * onto the caller's callback: a result goes to onDataReceived, and a failure goes to onException
 * with its code and reason.
 */
package unnamed;

import com.alibaba.android.user.idl.services.OwnnessIService;

/** Sends the reply text, with its @-mentioned users, to the working status service. */
public class ReplyEditPresenterImpl implements ReplyEditPresenter {

    @Override
    public void updateAutoReplyText(String workingStatusKey, ReplyTextItem replyText, final AsyncCallback callback) {
        ServiceLocator.get(OwnnessIService.class).updateAutoReplyText(workingStatusKey, replyText,
                new LoadListener<AutoReplyResult>() {
                    @Override
                    public void onLoadSuccess(AutoReplyResult result) {
                        callback.onDataReceived(result);
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        // The Throwable is dropped, so the callback gets only the code and reason.
                        callback.onException(code, reason);
                    }
                });
    }
}
