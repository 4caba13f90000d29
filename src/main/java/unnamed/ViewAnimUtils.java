/*
 * Changes how long a ViewPager's page changes take by swapping its private scroller, through
 * reflection, for one that replaces every requested scroll duration with a fixed one. The new
 * scroller takes the pager's own interpolator, so the easing curve stays the same and only the
 * timing changes.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Animation settings of views.
 */
public final class ViewAnimUtils {
    private ViewAnimUtils() {
    }

    /** Makes the pager's page changes take the given milliseconds. */
    public static void setScrollDuration(ViewPager pager, int durationMillis) {
        if (pager == null) {
            return;
        }
        try {
            // The field is static, so it is read with get(null) and needs no pager instance.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(pager, new FixedDurationScroller(pager.getContext(),
                    (Interpolator) interpolatorField.get(null), durationMillis));
        } catch (ReflectiveOperationException e) {
            // a ViewPager without these fields keeps its own speed
        }
    }

    static final class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
