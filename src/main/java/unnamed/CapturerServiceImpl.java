/*
 * Capturers are kept in client.capturers, keyed by type or source name, so every user of that
 * client shares them. getCapturer builds a camera or screen-cast capturer on first request and
 * caches it, and sendRequest starts whatever getCapturer returns. removeCapturer and release each
 * take a capturer out of the stream controller's listeners before releasing it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.capture.CameraCapture;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;

/** This device's capturers (camera, screen cast), made on first request and kept by the client. */
public final class CapturerServiceImpl extends ConfService implements CapturerService {
    private final MoziClient client;

    public CapturerServiceImpl(@NonNull MoziClient client) {
        this.client = client;
    }

    @Override
    public MoziCapturer getCapturer(String type) {
        // The cache is checked first. A type other than "camera" or "screen-cast" with no entry
        // returns null, and nothing is stored for it.
        MoziCapturer capturer = client.capturers.get(type);
        if (capturer == null) {
            if ("camera".equals(type)) {
                capturer = new CameraCapture(client.context);
            } else if ("screen-cast".equals(type)) {
                capturer = new ScreenCapture(client.context);
            }
            if (capturer != null) {
                client.capturers.put(type, capturer);
            }
        }
        return capturer;
    }

    @Override
    public void setCapturer(MoziCapturer options) {
        if (options != null) {
            // The capturer is stored under its source name, which may not match a type string; an
            // existing entry under that name is replaced.
            client.capturers.put(options.getSourceName(), options);
        }
    }

    @Override
    public void sendRequest(CapturerRequest request) {
        // A null request or an unknown type starts nothing.
        MoziCapturer capturer = request == null ? null : getCapturer(request.type);
        if (capturer != null) {
            capturer.startVideoCapture();
        }
    }

    @Override
    public void removeCapturer(String id) {
        MoziCapturer capturer = client.capturers.remove(id);
        if (capturer != null) {
            // The capturer is removed from the listeners first, so the stream controller no longer
            // calls it after it is released.
            client.streamController.listeners.remove(capturer);
            capturer.release();
        }
    }

    @Override
    public void release() {
        for (MoziCapturer capturer : client.capturers.values()) {
            client.streamController.listeners.remove(capturer);
            capturer.release();
        }
        // The map is cleared after the loop rather than during it, so the iteration over values is
        // not disturbed.
        client.capturers.clear();
    }
}
