/*
 * Checks that DetectCameraFragment shows its GL camera preview and passes camera errors to its
 * host. Host is a FragmentActivity implementing FaceDetectCallback, because the fragment talks to
 * its activity through that interface. Every callback is a no-op apart from status changes, which
 * are appended to a list. The fragment is added synchronously into Host's own container and the
 * looper is idled. The test then inspects cameraView and calls onError directly.
 */
package com.alibaba.dingtalk.facebox.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.alibaba.dingtalk.facebox.common.CameraGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.FaceDetectCallback;

@RunWith(RobolectricTestRunner.class)
public class DetectCameraFragmentTest {

    /** A face screen as DetectCameraFragment sees its host. */
    public static class Host extends FragmentActivity implements FaceDetectCallback {
        /**
         * Statuses in arrival order, and the test reads only the last one.
         */
        final List<Integer> statuses = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // A separate id, so the fragment goes into this frame and not the window's own content
            // frame.
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        /**
         * Reports not ready, and the other frame and face callbacks do nothing, so only statuses
         * are observed.
         */
        @Override public boolean isReady() { return false; }
        @Override public void reset() { }
        @Override public void onFrame(byte[] frame, int width, int height, int angle, boolean flipH, int flipV) { }
        @Override public void onBitmap(Bitmap bitmap) { }
        @Override public void onResult(int width, int height, int angle, boolean flipH) { }
        @Override public void onFacesDetected(Camera.Face[] faces) { }
        @Override public void onStatusChanged(int status) { statuses.add(status); }
    }

    @Test
    public void showsTheGlPreviewAndReportsCameraErrorsToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DetectCameraFragment fragment = new DetectCameraFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The GL view is on by default and the beauty library loads, so the GL preview is inflated.
        assertTrue(fragment.cameraView instanceof CameraGLView);
        // A non-null parent shows the GL view was added to the layout, not just created.
        assertTrue(((CameraGLView) fragment.cameraView).getParent() != null);

        fragment.onError(2);
        // Error code 2 is expected to reach onStatusChanged unchanged as status 2.
        assertEquals(2, (int) host.statuses.get(host.statuses.size() - 1));
    }
}
