package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * An OverScroller with the given interpolator; callers read its state through scroller.
 */
public final class ScrollerCompat {
    public final OverScroller scroller;

    public ScrollerCompat(Context context, Interpolator interpolator) {
        this.scroller = new OverScroller(context, interpolator);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }
}
