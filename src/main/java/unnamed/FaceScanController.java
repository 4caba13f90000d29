/*
 * Drives a repeating scan animation on a FaceView. startScan sets the scanning flags on both
 * objects and runs a ValueAnimator whose updates write a 0 to 100 progress into the view and
 * redraw it. stopScan clears the flags and ends the animator. The scanning flag keeps late
 * animator updates from touching the view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.alibaba.dingtalk.facebox.camera.view.facetrack.FaceView;
import com.pnf.dex2jar8;

public final class FaceScanController {
    private ValueAnimator scanAnimator;
    boolean scanning = false;
    FaceView faceView;

    public FaceScanController(FaceView faceView) {
        this.faceView = faceView;
    }

    public final void startScan() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        synchronized (this) {
            // Together with the synchronized block, this makes a repeated start do nothing while a
            // scan is running.
            if (!this.scanning) {
                this.scanning = true;
                if (this.faceView != null) {
                    this.faceView.scanning = true;
                }
                if (this.faceView != null) {
                    this.scanAnimator = ValueAnimator.ofInt(0, 100);
                    this.scanAnimator.setDuration(1500L);
                    // -1 is ValueAnimator.INFINITE and 1 is RESTART, so progress climbs from 0 to
                    // 100 over 1500 ms, then jumps back to 0.
                    this.scanAnimator.setRepeatCount(-1);
                    this.scanAnimator.setRepeatMode(1);
                    this.scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            dex2jar8.b(dex2jar8.a() ? 1 : 0);
                            // ValueAnimator.end() fires one last update at the end value; stopScan
                            // clears scanning before calling it, so that update is ignored.
                            if (FaceScanController.this.scanning) {
                                int progress = (Integer) valueAnimator.getAnimatedValue();
                                FaceView faceView = FaceScanController.this.faceView;
                                faceView.scanProgress = progress;
                                faceView.invalidate();
                            }
                        }
                    });
                    this.scanAnimator.start();
                }
            }
        }
    }

    /**
     * Not synchronized, unlike startScan; end() is skipped when no animator was ever created.
     */
    public final void stopScan() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.scanning = false;
        if (this.faceView != null) {
            FaceView faceView = this.faceView;
            faceView.scanning = false;
        }
        if (this.scanAnimator != null) {
            this.scanAnimator.end();
        }
    }
}
