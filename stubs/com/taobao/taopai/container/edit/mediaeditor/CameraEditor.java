// Stand-in for the recorder's camera controls (there is no camera here): what the device says it has (front
// camera, flash) comes from the package manager; the flash and facing keep what they are set to; the preview
// fills the device's screen, in portrait.
package com.taobao.taopai.container.edit.mediaeditor;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraEditor {
    private final Context context;
    private boolean flashOn;
    private boolean facingFront;

    public CameraEditor(Context context) {
        this.context = context;
    }

    private boolean has(String feature) {
        return context != null && context.getPackageManager().hasSystemFeature(feature);
    }

    public boolean isFlashLightEnable() {
        return has(PackageManager.FEATURE_CAMERA_FLASH) && !facingFront;
    }

    public boolean hasFrontFacingCamera() {
        return has(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlashOn(boolean on) {
        flashOn = on && isFlashLightEnable();
    }

    public boolean isFacingFront() {
        return facingFront;
    }

    public void switchCameraFacing() {
        if (hasFrontFacingCamera() || facingFront) {
            facingFront = !facingFront;
            flashOn = false;
        }
    }

    public int getCameraPreviewWidth() {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public int getCameraPreviewHeight() {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
