package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands the header's touches to the debug gesture detector, leaving them to the header too. */
public final class DebugGestureHelper$2 implements View.OnTouchListener {
    final DebugGestureHelper helper;
    final GestureDetector detector;

    public DebugGestureHelper$2(DebugGestureHelper helper, GestureDetector detector) {
        this.helper = helper;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.detector.onTouchEvent(event);
        return false;
    }
}
