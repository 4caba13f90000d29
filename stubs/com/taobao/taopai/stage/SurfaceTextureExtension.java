// Stand-in for the compositor's camera input surface (no GPU here): a holder that keeps its size.
package com.taobao.taopai.stage;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceTextureExtension {
    private final SurfaceHolder holder = new SurfaceHolder() {
        private final Rect frame = new Rect();

        // Callbacks are dropped and getSurface gives null here, unlike an Android SurfaceView's
        // holder, which calls its callbacks and has a Surface.
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { frame.set(0, 0, width, height); }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return null; }
        @Override public Canvas lockCanvas(Rect dirty) { return null; }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return frame; }
        @Override public Surface getSurface() { return null; }
    };

    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }
}
