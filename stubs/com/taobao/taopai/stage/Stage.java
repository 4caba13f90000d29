// Stand-in for the native scene renderer (it can't be had): it keeps its size, scene and time, draws nothing,
// and tells its callback that it is ready when it first gets a scene and that a frame was rendered after each render.
package com.taobao.taopai.stage;

import android.content.res.AssetManager;

import com.taobao.taopai.jni.MessageQueue;

public class Stage {
    public interface Callback {
        void onRendered(Stage stage);

        void onReady(Stage stage);
    }

    private final MessageQueue queue;
    private final AssetManager assets;
    private Callback callback;
    private int renderer;
    private int width;
    private int height;
    private SceneElement scene;
    private float time;
    private boolean ready;
    private boolean released;

    public Stage(MessageQueue queue, AssetManager assets) {
        this.queue = queue;
        this.assets = assets;
    }

    public void setRenderer(int renderer) {
        this.renderer = renderer;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setScene(SceneElement scene) {
        this.scene = scene;
        if (scene != null && !ready && !released) {
            ready = true;
            if (callback != null) {
                callback.onReady(this);
            }
        }
    }

    public SceneElement getScene() {
        return scene;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void render(int target) {
        if (!released && scene != null && callback != null) {
            callback.onRendered(this);
        }
    }

    public void release() {
        released = true;
        scene = null;
    }
}
