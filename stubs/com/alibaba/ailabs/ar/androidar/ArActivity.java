// Stand-in for the AR SDK's camera screen (a device and rendering host that is not rebuilt): the views and
// screen positions that the app's AR renderer and track handler read, under the names they use.
package com.alibaba.ailabs.ar.androidar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.ImageFetcher;

public class ArActivity extends Activity {
    /** Screen positions (pixels) of the scan band's lower and upper edges. */
    public int c_3;
    public int d_3;
    /** The engine view, with the camera frame's geometry. */
    public EngineView e = new EngineView();
    /** Loads the images of the AR content. */
    public ImageFetcher arContext;
    public View timeoutView;
    public ScanView scanView;
    private boolean scanning = true;
    private boolean showingWithoutTracking;

    public void showScanning() {
        scanning = true;
        if (scanView != null) {
            scanView.setVisibility(View.VISIBLE);
        }
    }

    public void hideScanning() {
        scanning = false;
        if (scanView != null) {
            scanView.setVisibility(View.GONE);
        }
    }

    public void setShowingWithoutTracking(boolean showing) {
        showingWithoutTracking = showing;
    }

    public static class EngineView {
        public FrameGeometry h = new FrameGeometry();
    }

    /** The camera frame's height and the screen height it is shown on. */
    public static class FrameGeometry {
        public int pixelHeight = 1;
        public int frameHeight = 1;

        public int GetPixelHeight() {
            return pixelHeight;
        }

        public int GetFrameHeight() {
            return frameHeight;
        }
    }

    /** The scanning animation. */
    public static class ScanView extends View {
        private boolean running;

        public ScanView(Context context) {
            super(context);
        }

        public void stopScan() {
            running = false;
        }

        public void release() {
            running = false;
        }
    }
}
