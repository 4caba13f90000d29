// Stand-in for the conference media engine's video frame: a buffer, its rotation and its time.
package org.webrtc.mozi;

public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        void retain();

        void release();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    /**
     * Accepts a null buffer or a rotation that is not a multiple of 90; WebRTC's VideoFrame throws
     * IllegalArgumentException instead.
     */
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}
