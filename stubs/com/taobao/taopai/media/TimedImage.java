// Stand-in for the media SDK's picture with its time: the data (an encoded buffer or an Image), size and EXIF orientation.
package com.taobao.taopai.media;

public class TimedImage<T> {
    private final T data;
    private final long timestampUs;
    private final int width;
    private final int height;
    private final int orientation;

    public TimedImage(T data, long timestampUs, int width, int height, int orientation) {
        this.data = data;
        this.timestampUs = timestampUs;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public T get() {
        return data;
    }

    public long getTimestamp() {
        return timestampUs;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }
}
