/*
 * Screen capturer that follows the display rotation. On each frame it reads the current display
 * rotation. When that rotation changes, it updates the capturer rotation and, if capture has
 * started, resets the capture format and drops that frame. Otherwise it counter-rotates frames by
 * the display rotation before passing them to the base capturer. Width, height and frame rate are
 * fixed at construction and reported through VideoCapturer. startCapture, stopCapture, initialize
 * and dispose are synchronized and share the started flag and the texture helper.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.projection.MediaProjection;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.ScreenCapturerAndroid;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.TextureBufferImpl;
import org.webrtc.mozi.VideoFrame;

import owt.base.Stream;
import owt.base.VideoCapturer;

public final class RotatingScreenCapturer extends ScreenCapturerAndroid implements VideoCapturer {
    /**
     * Set by startCapture and cleared by stopCapture; onFrame resets the capture format on a
     * rotation change only while it is set.
     */
    private boolean started;
    private int width, height, fps;
    /**
     * Last display rotation seen by onFrame, starting at 0, so the first frame under a rotated
     * display takes the reset path.
     */
    private int rotation;
    private Context context;
    private SurfaceTextureHelper surfaceTextureHelper;

    @TargetApi(21)
    public RotatingScreenCapturer(Context context, Intent mediaProjectionPermissionResultData, int width, int height, int fps) {
        super(mediaProjectionPermissionResultData, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        });
        this.context = context;
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public int getRotation() {
        return 90;
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        // Repeated calls while started do nothing; the rotation is set before the base capture
        // starts.
        if (!this.started) {
            setRotation(getTargetRotation());
            super.startCapture(width, height, framerate);
            this.started = true;
        }
    }

    @Override
    public synchronized void stopCapture() {
        super.stopCapture();
        this.started = false;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
        // Kept so dispose can also dispose the helper.
        this.surfaceTextureHelper = surfaceTextureHelper;
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            // Clearing the field makes a second dispose skip the helper.
            this.surfaceTextureHelper = null;
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        int rotation = DisplayRotationUtil.getDisplayRotation(context);
        boolean handle = false;

        // On a display rotation change the capture format is reset and this frame is dropped.
        if (rotation != this.rotation) {
            this.rotation = rotation;
            setRotation(getTargetRotation());

            if (started) {
                // The reset reuses the constructor's width and height, not the values passed to
                // startCapture.
                changeCaptureFormat(width, height, 0);
                handle = true;
            }
        }

        if (!handle) {
            VideoFrame modifiedFrame = frame;
            // Counter-rotate texture frames so they follow the current display orientation.
            if (this.rotation != 0) {
                int rotation1 = this.rotation;
                Matrix rotationMatrix = new Matrix();
                // The translate, rotate, translate sequence rotates the texture about its centre
                // in normalized coordinates.
                rotationMatrix.preTranslate(0.5f, 0.5f);
                rotationMatrix.preRotate((float) rotation1);
                rotationMatrix.preTranslate(-0.5f, -0.5f);

                // Quarter turns swap the sides; e.g. a 1280x720 buffer at 90 degrees becomes
                // 720x1280.
                int rotatedWidth = rotation1 == 0 || rotation1 == 180 ? frame.getBuffer().getWidth() : frame.getBuffer().getHeight();
                int rotatedHeight = rotation1 == 0 || rotation1 == 180 ? frame.getBuffer().getHeight() : frame.getBuffer().getWidth();

                // Only texture buffers get the transform; other buffers pass through unchanged,
                // and only the frame's rotation value changes.
                VideoFrame.Buffer buffer = frame.getBuffer() instanceof TextureBufferImpl ?
                        ((TextureBufferImpl) frame.getBuffer()).applyTransformMatrix(rotationMatrix, rotatedWidth, rotatedHeight) :
                        frame.getBuffer();

                modifiedFrame = new VideoFrame(buffer, DisplayRotationUtil.normalizeRotation(frame.getRotation() - rotation1), frame.getTimestampNs());
            }

            super.onFrame(modifiedFrame);

            // Only the frame built here is released; the incoming frame is not released by this
            // method.
            if (modifiedFrame != frame) {
                modifiedFrame.release();
            }
        }
    }

    private int getTargetRotation() {
        return DisplayRotationUtil.normalizeRotation(DisplayRotationUtil.getDisplayRotation(context) + 90);
    }

}
