// Stand-in for the recorder SDK's session factory. The camera, microphone and encoder can't be had: the camera
// opens at once with a preview the screen's size (front camera and flash come from the device's features) and a
// picture it takes is a plain grey JPEG; the microphone reports its 44.1 kHz mono format; the encoder writes
// no frames, only an empty clip file.
package com.taobao.taopai.business.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.media.TimedImage;
import com.taobao.taopai.stage.Compositor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AudioCaptureDevice;
import unnamed.BufferConsumer;
import unnamed.CameraClient;
import unnamed.PictureCaptureObserver;
import unnamed.TaopaiMediaRecorder;

/**
 * Each create call builds a new object and ignores the session and the authorization code.
 * PlaceholderCamera keeps its preview targets, frame receivers and capture parameters in lists and
 * a map. Its start runs once until stop and reports onOpen, onConfigure and onPreviewStart in that
 * order, or onError with code 1 when permission was turned off. Its takePicture does nothing
 * before start or without an observer, and reads parameter key 0 as the JPEG quality, 90 when
 * unset. PlaceholderMicrophone posts its format to the handler and never calls the failure
 * listener. EmptyRecorder refuses a second start before stop and returns false when making the
 * folder or file throws.
 */
public class SessionBootstrap {
    private final Context context;

    public SessionBootstrap(Context context) {
        this.context = context;
    }

    public Compositor createCameraCompositor(SessionClient session, String authCode) {
        return new Compositor();
    }

    public CameraClient newCameraClient(Context context, CameraClient.Callback callback, boolean useCamera2) {
        return new PlaceholderCamera(context, callback);
    }

    public AudioCaptureDevice createAudioCaptureDevice(SessionClient session, Handler handler) {
        return new PlaceholderMicrophone(handler);
    }

    public TaopaiMediaRecorder createRecorder(SessionClient session) {
        return new EmptyRecorder();
    }

    static final class PlaceholderCamera implements CameraClient {
        private final Context context;
        private final Callback callback;
        private final List<SurfaceHolder> targets = new ArrayList<>();
        private final List<BufferConsumer> receivers = new ArrayList<>();
        private final Map<Integer, Integer> parameters = new HashMap<>();
        private PictureCaptureObserver observer;
        private int facing;
        private int rotation;
        private boolean started;
        private boolean permissionGranted = true;

        PlaceholderCamera(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override public void addOutputTarget(SurfaceHolder holder) { targets.add(holder); }
        @Override public void setPictureCaptureObserver(PictureCaptureObserver o) { observer = o; }
        @Override public void addCameraPreviewReceiver(BufferConsumer consumer) { receivers.add(consumer); }

        @Override
        public boolean hasFrontFacingCamera() {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }

        @Override
        public boolean hasFlashlight() {
            return facing != 0 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }

        /** 0 is the front camera, 1 the back one. */
        @Override public void setFacing(int facing) { this.facing = facing; }
        @Override public int getFacing() { return facing; }

        @Override
        public void start() {
            if (started) {
                return;
            }
            if (!permissionGranted) {
                callback.onError(this, 1, new SecurityException("camera permission denied"));
                return;
            }
            started = true;
            for (SurfaceHolder target : targets) {
                target.setFixedSize(getPreviewDisplayWidth(), getPreviewDisplayHeight());
            }
            callback.onOpen(this);
            callback.onConfigure(this);
            callback.onPreviewStart(this);
        }

        @Override
        public void stop() {
            if (started) {
                started = false;
                callback.onStop(this);
            }
        }

        @Override
        public void takePicture() {
            if (!started || observer == null) {
                return;
            }
            int w = getPreviewDisplayWidth();
            int h = getPreviewDisplayHeight();
            Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Integer quality = parameters.get(0);
            frame.compress(Bitmap.CompressFormat.JPEG, quality != null ? quality : 90, out);
            frame.recycle();
            ImageDescription desc = new ImageDescription();
            desc.width = w;
            desc.height = h;
            desc.orientation = ExifInterface.ORIENTATION_NORMAL;
            observer.onImageConfigured(desc, null);
            observer.onImageCaptured(new TimedImage<>(ByteBuffer.wrap(out.toByteArray()), System.nanoTime() / 1000,
                    w, h, desc.orientation), null);
        }

        @Override
        public ParameterSet getCaptureParameterSetAdapter() {
            return new ParameterSet() {
                @Override
                public void setInteger(int key, int value) {
                    parameters.put(key, value);
                }

                @Override
                public int getInteger(int key, int defaultValue) {
                    Integer v = parameters.get(key);
                    return v != null ? v : defaultValue;
                }
            };
        }

        @Override
        public int getPreviewDisplayWidth() {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return Math.min(dm.widthPixels, dm.heightPixels);
        }

        @Override
        public int getPreviewDisplayHeight() {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return Math.max(dm.widthPixels, dm.heightPixels);
        }

        @Override public void setDisplayRotation(int rotation) { this.rotation = rotation; }

        @Override
        public void setPermissionGranted(boolean granted) {
            permissionGranted = granted;
        }
    }

    static final class PlaceholderMicrophone implements AudioCaptureDevice {
        private final Handler handler;

        PlaceholderMicrophone(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void setOnConfigured(OnConfigured listener) {
            if (listener != null) {
                MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
                handler.post(() -> listener.onConfigured(this, format));
            }
        }

        @Override
        public void setOnConfigureFailed(OnConfigureFailed listener) {
        }
    }

    static final class EmptyRecorder implements TaopaiMediaRecorder {
        private String output;

        @Override
        public boolean start(String outputPath) {
            if (output != null) {
                return false;
            }
            try {
                File file = new File(outputPath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException | RuntimeException e) {
                return false;
            }
            output = outputPath;
            return true;
        }

        @Override
        public boolean stop() {
            boolean was = output != null;
            output = null;
            return was;
        }

        @Override
        public boolean isRecording() {
            return output != null;
        }

        @Override
        public void close() {
            output = null;
        }
    }
}
