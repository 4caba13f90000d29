/*
 * When the conversation of an ended live is found, opens the replay link share screen through the
 * navigator, with a LiveRouterShareCallback for that conversation and live. A failure is only
 * logged.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/** Shares an ended live's record: once its conversation is found, the replay link share screen opens for it. */
public final class LiveDataShareCallback implements Callback<Conversation> {
    private final LiveDataPresenter presenter;
    private final String liveUuid;
    private final long anchorId;

    public LiveDataShareCallback(LiveDataPresenter presenter, String liveUuid, long anchorId) {
        this.presenter = presenter;
        this.liveUuid = liveUuid;
        this.anchorId = anchorId;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // The activity is read from the presenter at answer time because release() may have
        // cleared it; a null conversation or an activity that AppUtils.isAlive rejects opens
        // nothing.
        Activity activity = presenter.activity;
        if (conversation == null || !AppUtils.isAlive(activity)) {
            return;
        }
        CallbackProxyFactory.navigator(activity).to("https://live.example/live_replay_link_share.html",
                new LiveRouterShareCallback(conversation.conversationId(), liveUuid, activity, null));
    }

    @Override
    public void onException(String code, String reason) {
        // The log line names the live uuid and anchor id along with the failure's code and reason.
        LiveLogger.log("live", "LiveDataShareCallback", AppStringUtils.concat("share ", liveUuid, " of ", String.valueOf(anchorId), " failed: ", code, " ", reason));
    }

    @Override
    public void onProgress(Conversation conversation, int progress) {
    }
}
