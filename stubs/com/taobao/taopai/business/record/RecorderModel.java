// Stand-in for the recorder's model: its presets, the self-timer switch, the recorded length against the limit,
// the camera's and recording's states, the aspect mode and sizes; recording writes a clip file through the
// session's encoder into the folder and clip list it is bound to.
package com.taobao.taopai.business.record;

import android.app.Activity;
import android.content.Context;
import android.media.MediaFormat;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.clip.TPClipManager;

import java.io.File;

import unnamed.AudioCaptureDevice;
import unnamed.ObservableModel;
import unnamed.Promise;
import unnamed.TaopaiMediaRecorder;

/**
 * Holds the recorder screen's state in plain fields that callers set and read; only
 * setVideoAspectRatioMode and setInputVideo tell listeners, both with PROPERTY_VIDEO_SIZE.
 * Recording goes through the pieces handed to bindRecorder, so startRecording must follow it: it
 * names a clip file in the bound folder from the clock and the clip count, starts the encoder and
 * only then tells the clip list. stopRecording and setRecordListChange read the recorded length
 * back from the clip list, and commit pushes the duration limits to that list only once it is
 * bound.
 */
public class RecorderModel extends ObservableModel {
    /** The property id told when the viewfinder's size changes. */
    public static final int PROPERTY_VIDEO_SIZE = 18;

    public interface Callback {
        void tochangeQna();
    }

    private TaopaiMediaRecorder mediaRecorder;
    private TPClipManager clipManager;
    private File clipDir;
    private Callback callback;
    private String cameraState;
    private String recordState;
    private int aspectRatioMode = 1;
    private int[] ratioSupported;
    private int[] ratioPadding;
    private int lensFacing;
    private int minDurationMs = 1000;
    private boolean autoRotate;
    private boolean picMode;
    private boolean hasFrontFacingCamera;
    private boolean flashlightEnable;
    private boolean permissionGranted;
    private boolean resumed;
    private int deviceOrientation;
    private int inputWidth;
    private int inputHeight;
    private MediaFormat audioFormat;
    private int recordListVersion;

    private final FaceTemplateManager faceTemplateManager;
    private boolean selfTimeOpen;
    private long maxDurationMs = 60000L;
    private long recordedDurationMs;

    public RecorderModel(FaceTemplateManager faceTemplateManager) {
        this.faceTemplateManager = faceTemplateManager;
    }

    public FaceTemplateManager getFaceTemplateManager() {
        return faceTemplateManager;
    }

    public boolean isSelfTimeOpen() {
        return selfTimeOpen;
    }

    public void setSelfTimeOpen(boolean open) {
        selfTimeOpen = open;
    }

    public void setMaxDuration(long ms) {
        maxDurationMs = ms;
    }

    public void setRecordedDuration(long ms) {
        recordedDurationMs = ms;
    }

    public long getRecordedDuration() {
        return recordedDurationMs;
    }

    public boolean isMaxDurationReached() {
        return recordedDurationMs >= maxDurationMs;
    }

    /** The encoder, the clip list and the folder that recordings go to. */
    public void bindRecorder(TaopaiMediaRecorder recorder, TPClipManager clipManager, File clipDir) {
        this.mediaRecorder = recorder;
        this.clipManager = clipManager;
        this.clipDir = clipDir;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCameraState(String state) {
        cameraState = state;
    }

    public String getCameraState() {
        return cameraState;
    }

    public void setRecordState(String state) {
        recordState = state;
    }

    public String getRecordState() {
        return recordState;
    }

    public void setRecordListChange() {
        recordListVersion++;
        if (clipManager != null) {
            recordedDurationMs = clipManager.getDuration();
        }
    }

    public int getVideoAspectRatioMode() {
        return aspectRatioMode;
    }

    /** Modes: 1 is 9:16, 2 is 1:1, 4 is 16:9, 8 is 3:4; a mode that isn't supported is refused. */
    public void setVideoAspectRatioMode(int mode, boolean notify) {
        if (mode == 0 || (ratioSupported != null && ratioSupported.length > 0 && !contains(ratioSupported, mode))) {
            return;
        }
        aspectRatioMode = mode;
        if (notify) {
            notifyPropertyChanged(PROPERTY_VIDEO_SIZE);
        }
    }

    private static boolean contains(int[] values, int v) {
        for (int x : values) {
            if (x == v) {
                return true;
            }
        }
        return false;
    }

    public void setRatioSupported(int[] modes) {
        ratioSupported = modes;
    }

    public void setRatioPadding(int[] padding) {
        ratioPadding = padding;
    }

    public void setCameraLensFacing(int facing) {
        lensFacing = facing;
    }

    public int getCameraLensFacing() {
        return lensFacing;
    }

    public void setMaxDurationMillis(int ms) {
        maxDurationMs = ms;
    }

    public void setMinDurationMillis(int ms) {
        minDurationMs = ms;
    }

    /** The limits go to the clip list. */
    public void commit() {
        if (clipManager != null) {
            clipManager.setMaxDuration((int) maxDurationMs);
            clipManager.setMinClipRecordTime(minDurationMs);
        }
    }

    public void initializePermissionStatus(Context context) {
        permissionGranted = context.checkCallingOrSelfPermission(android.Manifest.permission.CAMERA)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(Activity activity) {
        initializePermissionStatus(activity);
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /** The orientation rounded to a quarter turn; whether it changed (only when the picture turns with the device). */
    public boolean setDeviceOrientation(int orientation) {
        int rounded = ((orientation + 45) / 90 * 90) % 360;
        if (rounded == deviceOrientation) {
            return false;
        }
        deviceOrientation = rounded;
        return autoRotate;
    }

    public void setHasFrontFacingCamera(boolean has) {
        hasFrontFacingCamera = has;
    }

    public boolean hasFrontFacingCamera() {
        return hasFrontFacingCamera;
    }

    public void setFlashlightEnable(boolean enable) {
        flashlightEnable = enable;
    }

    public boolean isFlashlightEnable() {
        return flashlightEnable;
    }

    public void onAudioConfigured(AudioCaptureDevice device, MediaFormat format) {
        audioFormat = format;
    }

    public MediaFormat getAudioFormat() {
        return audioFormat;
    }

    /** No music was chosen for the recording, so there is nothing to fetch. */
    public Promise<File> loadMusic() {
        return null;
    }

    public void setInputVideo(int width, int height) {
        inputWidth = width;
        inputHeight = height;
        notifyPropertyChanged(PROPERTY_VIDEO_SIZE);
    }

    public int getPreviewDisplayWidth() {
        return inputWidth;
    }

    public int getPreviewDisplayHeight() {
        return inputHeight;
    }

    public int getViewfinderWidth() {
        return inputWidth;
    }

    /** The preview's width in the aspect mode's ratio. */
    public int getViewfinderHeight() {
        switch (aspectRatioMode) {
            case 2:
                return inputWidth;
            case 4:
                return inputWidth * 9 / 16;
            case 8:
                return inputWidth * 4 / 3;
            default:
                return inputWidth * 16 / 9;
        }
    }

    public void setPicMode(boolean picMode) {
        this.picMode = picMode;
    }

    public boolean isPicMode() {
        return picMode;
    }

    public int getVideoSpeedLevel() {
        return 2;
    }

    /** Recording needs a bound encoder and the camera open. */
    public boolean beforeStartRecord() {
        return mediaRecorder != null && clipManager != null && cameraState != null && !"camera_state_stop".equals(cameraState);
    }

    public boolean startRecording() {
        if (mediaRecorder == null || mediaRecorder.isRecording()) {
            return false;
        }
        String path = new File(clipDir, "clip_" + System.currentTimeMillis() + "_" + clipManager.getClipCount() + ".mp4").getAbsolutePath();
        if (!mediaRecorder.start(path)) {
            return false;
        }
        clipManager.onRecordStarted(path);
        return true;
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
        }
        if (clipManager != null) {
            recordedDurationMs = clipManager.getDuration();
        }
    }

    public boolean isRecording() {
        return mediaRecorder != null && mediaRecorder.isRecording();
    }

    public boolean isRecorderBusy() {
        return isRecording();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        callback = null;
    }
}
