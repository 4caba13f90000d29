package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceControlModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceOperationResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;
import com.laiwang.idl.client.BackEnd;

/**
 * Tells the conference server about a video conference: a member's status changed (joined, left,
 * camera or microphone), or the host controls it (mutes, removes, ends). The server is asked
 * through the back end; its answer reaches the request callback.
 */
public final class ConferenceStatusUpdater {

    /** The conference server, as the back end answers it. */
    public interface ConferenceApi {
        void updateStatus(VideoConferenceStatusModel model, AsyncCallback<VideoConferenceOperationResultModel> callback);

        void controlConference(VideoConferenceControlModel model, AsyncCallback<VideoConferenceOperationResultModel> callback);

        void createConference(VideoConferenceCreateModel model, AsyncCallback<VideoConferenceCreateResultModel> callback);
    }

    private ConferenceStatusUpdater() {
    }

    private static ConferenceApi api() {
        return BackEnd.get(ConferenceApi.class);
    }

    /** The server's answer handed to the request callback (which may be null). */
    private static <T> AsyncCallback<T> bridge(final ConferenceCallbacks.RequestCallback callback) {
        return new AsyncCallback<T>() {
            @Override
            public void onDataReceived(T result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason, null);
                }
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    public static void updateStatus(VideoConferenceStatusModel model, ConferenceCallbacks.RequestCallback callback) {
        api().updateStatus(model, bridge(callback));
    }

    public static void updateStatus(VideoConferenceControlModel model, ConferenceCallbacks.RequestCallback callback) {
        controlConference(model, callback);
    }

    public static void controlConference(VideoConferenceControlModel model, ConferenceCallbacks.RequestCallback callback) {
        api().controlConference(model, bridge(callback));
    }

    /** Asks the server for a new conference; its answer (a VideoConferenceCreateResultModel) reaches the callback. */
    public static void createConference(VideoConferenceCreateModel model, ConferenceCallbacks.RequestCallback callback) {
        api().createConference(model, bridge(callback));
    }
}
