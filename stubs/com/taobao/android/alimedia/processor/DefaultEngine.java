// Stand-in for the beauty/face effects engine (a renderer that can't be had): its skin beautifier and face
// shaper keep what they are given; rendering draws nothing, and no face is ever tracked.
package com.taobao.android.alimedia.processor;

import android.content.Context;

import com.taobao.android.face3d.FaceDataLayout;

import unnamed.Callback4;
import unnamed.ComponentLookup;
import unnamed.FaceDataSink;
import unnamed.FloatArraySink;
import unnamed.Toggleable;

public class DefaultEngine implements ComponentLookup {
    private final Context context;
    private int width;
    private int height;
    private int renderCount;
    private boolean released;

    final SkinBeautifier skinBeautifier = new SkinBeautifier();
    final FaceShaper faceShaper = new FaceShaper();

    public DefaultEngine(Context context) {
        this.context = context;
    }

    @Override
    public <T extends Toggleable> T findComponent(Class<T> aspect) {
        if (aspect.isInstance(skinBeautifier)) {
            return aspect.cast(skinBeautifier);
        }
        if (aspect.isInstance(faceShaper)) {
            return aspect.cast(faceShaper);
        }
        return null;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Counts the frames asked for; the effects themselves are not drawn. */
    public void render(int name, int target) {
        if (!released) {
            renderCount++;
        }
    }

    public int getRenderCount() {
        return renderCount;
    }

    public void release() {
        released = true;
    }

    static final class SkinBeautifier implements FloatArraySink {
        boolean enabled = true;
        float[] floats;

        @Override
        public void setEnabled(boolean enable) {
            enabled = enable;
        }

        @Override
        public void setFloats(float[] data) {
            floats = data.clone();
        }
    }

    static final class FaceShaper implements FaceDataSink {
        boolean enabled = true;
        float[] landmarks;

        @Override
        public void setEnabled(boolean enable) {
            enabled = enable;
        }

        @Override
        public void setLandmarks(float[] landmarks) {
            this.landmarks = landmarks.clone();
        }

        @Override
        public void onFaceData(int timeout, int timestamp, Callback4<FaceDataLayout> callback) {
            callback.onResult(new FaceDataLayout(0, new float[0], timestamp));
        }
    }
}
