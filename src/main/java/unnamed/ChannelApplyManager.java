/*
 * Sends answers to channel follow requests through the ChannelIService that ServiceLocator
 * provides. It turns the service's LoadListener replies into the caller's AsyncCallback.
 */
package unnamed;

import com.alibaba.android.user.idl.services.ChannelIService;

/** Answers the requests to follow an organisation's channel, through the back end's channel service. */
public final class ChannelApplyManager {

    private static final ChannelApplyManager INSTANCE = new ChannelApplyManager();

    private ChannelApplyManager() {
    }

    public static ChannelApplyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Success passes null data; a failure passes the code and reason but drops the cause. With a
     * null callback the reply is ignored.
     */
    private static LoadListener<Void> answerTo(final AsyncCallback<Void> callback) {
        return new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        };
    }

    public void updateApplyStatus(long applyId, int status, AsyncCallback<Void> callback) {
        // status is passed to the service unchanged.
        ServiceLocator.get(ChannelIService.class).updateApplyStatus(applyId, status, answerTo(callback));
    }

    /**
     * Agreeing needs only the request id; the service's reply reaches the callback through
     * answerTo.
     */
    public void agreeApply(long applyId, AsyncCallback<Void> callback) {
        ServiceLocator.get(ChannelIService.class).agreeApply(applyId, answerTo(callback));
    }
}
