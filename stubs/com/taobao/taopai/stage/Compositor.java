// Stand-in for the recorder's scene compositor (the renderer is not rebuilt): it holds its output extensions by type and the video frame size.
package com.taobao.taopai.stage;

import java.util.LinkedHashMap;
import java.util.Map;

public class Compositor {
    private final Map<Class<?>, Object> extensions = new LinkedHashMap<>();
    private int frameWidth;
    private int frameHeight;
    private boolean resumed;

    public Compositor() {
        extensions.put(SurfaceTextureExtension.class, new SurfaceTextureExtension());
        extensions.put(SurfaceOutputExtension.class, new SurfaceOutputExtension());
        extensions.put(BitmapOutputExtension.class, new BitmapOutputExtension());
    }

    public <T> T getExtension(Class<T> type) {
        for (Map.Entry<Class<?>, Object> e : extensions.entrySet()) {
            if (type.isAssignableFrom(e.getKey())) {
                return type.cast(e.getValue());
            }
        }
        return null;
    }

    public void setVideoFrame(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }
}
