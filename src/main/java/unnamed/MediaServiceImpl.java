/*
 * Looks up a capturer in the client's capturer map by the request's type, prepares it and
 * publishes its local stream; later it mutes or unmutes audio on the published stream, or stops
 * and restarts video capture. Callback results go through MainThreadCallbacks, and publish state
 * is read back from the client.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

import owt.base.LocalStream;
import owt.base.MediaConstraints;

/**
 * Publishes this device's capturers into the session's room and mutes or unmutes the audio and
 * video of what it publishes.
 */
public final class MediaServiceImpl extends ConfService implements ConfMediaService {
    private final MoziConfSession session;
    private final MoziClient client;

    public MediaServiceImpl(@NonNull MoziConfSession session, @NonNull MoziClient client) {
        this.session = session;
        this.client = client;
    }

    @Override
    public void publishStream(MediaRequest request, ConfResultCallback callback) {
        // A null request, or a type with no registered capturer, fails before anything is prepared
        // or published.
        MoziCapturer capturer = request == null ? null : client.capturers.get(request.type);
        if (capturer == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no capturer"));
            return;
        }
        capturer.prepareCapture();
        LocalStream stream = capturer.getLocalStream();
        // The contains check stops a repeated publish of the same capturer from adding it twice as
        // a stream listener.
        if (!client.streamController.listeners.contains(capturer)) {
            client.streamController.listeners.add(capturer);
        }
        client.publish(request.type, stream, callback);
    }

    @Override
    public void subscribeTrack(String streamId, MediaConstraints.TrackKind kind, boolean on, ConfResultCallback callback) {
        LocalStream stream = client.getPublished(streamId);
        if (stream == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("stream not published"));
            return;
        }
        // on mutes the track, off lets it through again
        if (kind == MediaConstraints.TrackKind.AUDIO) {
            if (on) {
                stream.disableAudio();
            } else {
                stream.enableAudio();
            }
        } else {
            // Any kind other than audio is handled as video, with the capturer looked up by the
            // stream id rather than the request type; if no such capturer exists, nothing changes
            // but success is still posted.
            MoziCapturer capturer = client.capturers.get(streamId);
            if (capturer != null) {
                if (on) {
                    capturer.stopVideoCapture();
                } else {
                    capturer.startVideoCapture();
                }
            }
        }
        MainThreadCallbacks.postResult(callback, (Object) null);
    }

    @Override
    public boolean isSubscribed(String streamId) {
        return client.isPublished(streamId);
    }

    @Override
    public void unpublish(String stream) {
        client.unpublish(stream);
    }

    @Override
    public void checkStreams(ConfResultCallback<Boolean> resultCallback) {
        // Only these two stream names are checked; other published streams do not count.
        MainThreadCallbacks.postResult(resultCallback, client.isPublished("camera") || client.isPublished("screen-cast"));
    }

    @Override
    public void release() {
        client.unpublish();
    }
}
