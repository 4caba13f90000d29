/*
 * Handles the session's stream subscriptions by matching a ConfStream to the client's remote
 * stream with the same id. It then sets that stream's subscribed flag and makes the ConfStream's
 * state match. Between init and release it is the sink of the client's stream controller. It also
 * turns video or audio capture on and off on all of the client's capturers.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

/** Subscribes this device to the room's remote streams, and starts and stops its own capture. */
public final class ConfSubscribeServiceImpl extends ConfService implements StreamSubscriptionService, StreamSink {
    private final MoziConfSession session;
    private final MoziClient client;
    private boolean audioMuted;

    public ConfSubscribeServiceImpl(@NonNull MoziConfSession session, @NonNull MoziClient client) {
        this.session = session;
        this.client = client;
    }

    @Override
    public void init() {
        client.streamController.setSink(this);
    }

    @Override
    public void release() {
        // Clears the sink only if it is still this service, so a sink set later by another owner
        // stays in place.
        if (client.streamController.getSink() == this) {
            client.streamController.setSink(null);
        }
    }

    @Override
    public void subscribeStream(ConfStream stream, SubscribeOption option, ConfResultCallback callback) {
        RemoteStreamSubscription remote = find(stream);
        if (remote == null) {
            // The callback hears the failure through MainThreadCallbacks, and the stream's state
            // is left unchanged.
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("stream not found"));
            return;
        }
        subscribe(remote, true);
        stream.setSubscribeState(ConfStream.SubscribeState.Subscribed);
        MainThreadCallbacks.postResult(callback, (Object) null);
    }

    @Override
    public void setStreamSubscribed(ConfStream stream, boolean isSub) {
        RemoteStreamSubscription remote = find(stream);
        // Unlike subscribeStream, a stream that cannot be found is skipped with no report.
        if (remote != null) {
            subscribe(remote, isSub);
            stream.setSubscribeState(isSub ? ConfStream.SubscribeState.Subscribed : ConfStream.SubscribeState.NotSubscribed);
        }
    }

    @Override
    public void subscribe(RemoteStreamSubscription stream, boolean subscribe) {
        if (stream != null) {
            stream.subscribed = subscribe;
        }
    }

    @Override
    public void startCapture() {
        for (MoziCapturer capturer : client.capturers.values()) {
            capturer.startVideoCapture();
        }
    }

    @Override
    public void stopCapture() {
        for (MoziCapturer capturer : client.capturers.values()) {
            capturer.stopVideoCapture();
        }
    }

    @Override
    public void setAudioMuted(boolean mute) {
        audioMuted = mute;
        for (MoziCapturer capturer : client.capturers.values()) {
            // Muting stops audio capture on each capturer and unmuting starts it; video capture is
            // not touched.
            if (mute) {
                capturer.stopAudioCapture();
            } else {
                capturer.startAudioCapture();
            }
        }
    }

    private RemoteStreamSubscription find(ConfStream stream) {
        if (stream == null) {
            return null;
        }
        // Scans every participant's streams and returns the first whose id matches;
        // TextUtils.equals also matches two null ids.
        for (Participant participant : client.getParticipants()) {
            for (RemoteStreamSubscription remote : client.getStreams(participant)) {
                if (android.text.TextUtils.equals(remote.getId(), stream.id)) {
                    return remote;
                }
            }
        }
        return null;
    }
}
