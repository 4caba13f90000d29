/*
 * Relays the answer to a conference member-list request to an optional request callback: the list
 * on success, the code and reason on failure. With a null callback, both answers are dropped.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceMemberListResultModel;

/** Hands the server's member list of a conference on to a request callback. */
final class PullMembersCallback implements AsyncCallback<VideoConferenceMemberListResultModel> {
    private final ConferenceCallbacks.RequestCallback callback;

    PullMembersCallback(ConferenceCallbacks.RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataReceived(VideoConferenceMemberListResultModel result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            // No Throwable comes with this failure, so the cause passed on is always null.
            callback.onFailure(code, reason, null);
        }
    }

    @Override
    public void onProgress(VideoConferenceMemberListResultModel data, int progress) {
    }
}
