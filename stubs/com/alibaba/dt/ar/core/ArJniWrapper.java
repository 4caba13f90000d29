// Stand-in for the AR engine's native interface (a vision and rendering engine that is not rebuilt): it keeps
// what the app hands it (service state, target configs, poses, images) and recognises nothing in camera frames.
package com.alibaba.dt.ar.core;

import android.graphics.Bitmap;

import com.alibaba.dt.ar.core.dt.ar.core.android.ShowObject;
import com.alibaba.dt.ar.core.dt.ar.core.android.ShowObjectAction;
import com.alibaba.dt.ar.core.dt.ar.core.android.TrackResult;

import java.util.HashMap;
import java.util.Map;

public class ArJniWrapper {
    private static long nextEngine = 1;

    private boolean serviceCreated;
    private boolean serviceStarted;
    private boolean detectEnabled = true;
    private boolean stopDetect;
    private final Map<String, String> targetConfigs = new HashMap<>();
    private final Map<String, float[]> targetPoses = new HashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, Integer> videoTextures = new HashMap<>();

    public void CreateService(int mode, float fov, String content, String cachePath) {
        serviceCreated = true;
    }

    public void StartService() {
        serviceStarted = serviceCreated;
    }

    public void StopService() {
        serviceStarted = false;
    }

    public void DeleteService() {
        serviceCreated = false;
        serviceStarted = false;
    }

    public void enableDetectRequest(boolean enable) {
        detectEnabled = enable;
    }

    public void setStopDetectRequest(boolean stop) {
        stopDetect = stop;
    }

    public void UpdateGyroData(float x, float y, float z, long timeMillis) {
    }

    public synchronized long onNativeInitEngine(int width, int height) {
        return nextEngine++;
    }

    public void onCameraAddFrame(long engine, byte[] frame) {
    }

    /** No frame is recognised: there are no results. */
    public TrackResult[] Jni_AddFrame(long engine) {
        return null;
    }

    public ShowObjectAction onNativeOnTouch(long engine, int x, int y) {
        return null;
    }

    public void onNativeRender(long engine, int bottom, int top) {
    }

    public void onNativeDrawEngineRender(long engine) {
    }

    public int onNativeHasTarget(long engine, String target) {
        return targetConfigs.containsKey(target) ? 1 : 0;
    }

    public void onNativeSetTargetConfig(long engine, String target, String config, float width) {
        targetConfigs.put(target, config);
    }

    public void onNativeUpdateTrackResult(long engine, String target, float[] homography, float[] mvp) {
        targetPoses.put(target, mvp);
    }

    public void onNativeSetAllUnVisible(long engine) {
        targetPoses.clear();
    }

    public void onNativeSetRescan(long engine) {
        targetConfigs.clear();
        targetPoses.clear();
        images.clear();
        videoTextures.clear();
    }

    /** The show objects of the configured targets: none without a recognising engine. */
    public ShowObject[] onNativeGetCurrentAllObj(long engine) {
        return null;
    }

    public ShowObject[] onNativeGetCurrentShowObj(long engine, int trackedCount) {
        return null;
    }

    public int onNativeGetImageTexture(long engine, String target, String name) {
        return images.containsKey(target + "/" + name) ? 1 : 0;
    }

    public void onNativeUpdateImage(long engine, String target, String name, Bitmap bitmap, int width, int height) {
        images.put(target + "/" + name, bitmap);
    }

    public void onNativeUpdateVideoTexture(long engine, String target, String name, int textureId, int width, int height) {
        videoTextures.put(target + "/" + name, textureId);
    }
}
