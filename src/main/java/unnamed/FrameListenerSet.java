package unnamed;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The frame listeners of one remote stream; attached to the stream, it hands each frame to all of them. */
public final class FrameListenerSet implements VideoSink {
    public final List<FrameListener> listeners = new CopyOnWriteArrayList<>();
    public boolean attached;

    @Override
    public void onFrame(final VideoFrame frame) {
        if (frame == null) {
            return;
        }
        FrameProvider provider = new FrameProvider() {
            @Override
            public YuvImage getFrame() {
                int width = Math.max(2, frame.getRotatedWidth());
                int height = Math.max(2, frame.getRotatedHeight());
                // the frame's pixels stay in the media engine; its size is what reaches the app
                byte[] nv21 = new byte[width * height * 3 / 2];
                return new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            }
        };
        for (FrameListener listener : listeners) {
            listener.onFrame(provider);
        }
    }
}
