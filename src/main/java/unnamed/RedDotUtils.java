/*
 * Overlays a marker drawable on an icon by stacking the icon and a RedDotDrawable in a
 * LayerDrawable. RedDotDrawable takes the marker's intrinsic size, pins the marker to its own
 * top-right corner on each draw, and passes the marker's invalidate and schedule requests to its
 * own callback so changes reach the host view.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pnf.dex2jar4;

public final class RedDotUtils {
    /**
     * 为某个 icon 添加红点。
     */
    public static Drawable addRedDot(Drawable icon) {
        // The default marker is the red-dot drawable resource fetched through ResourceUtils.
        Drawable redDot = ResourceUtils.getDrawable(R.drawable.ui_common_red_dot_icon);
        return addMark(icon, redDot);
    }

    /**
     * 为某个 icon 加上一个指定的 marker。
     */
    public static Drawable addMark(Drawable icon, Drawable mark) {
        // The icon is the bottom layer and the marker sits on top; given the same bounds as the
        // icon, the marker lands in the icon's top-right corner.
        return new LayerDrawable(new Drawable[] {icon, new RedDotDrawable(mark) });
    }

    static final class RedDotDrawable extends Drawable {
        private Drawable mark;

        public RedDotDrawable(Drawable redDot) {
            mark = redDot;
            // The marker reports to this relay, which passes requests on only once this drawable
            // has a callback, such as one set by the LayerDrawable holding it.
            mark.setCallback(new Callback() {
                @Override
                public final void invalidateDrawable(@NonNull Drawable who) {
                    if (getCallback() != null) {
                        getCallback().invalidateDrawable(who);
                    }
                }

                @Override
                public final void scheduleDrawable(@NonNull Drawable who,
                    @NonNull Runnable what, long when) {
                    if (getCallback() != null) {
                        getCallback().scheduleDrawable(who, what, when);
                    }
                }

                @Override
                public final void unscheduleDrawable(@NonNull Drawable who,
                    @NonNull Runnable what) {
                    if (getCallback() != null) {
                        getCallback().unscheduleDrawable(who, what);
                    }
                }
            });
        }

        @Override
        public final int getIntrinsicWidth() {
            return mark.getIntrinsicWidth();
        }

        @Override
        public final int getIntrinsicHeight() {
            return mark.getIntrinsicHeight();
        }

        @Override
        public final void draw(@NonNull Canvas canvas) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            Rect bounds = getBounds();
            int w = mark.getIntrinsicWidth();
            int h = mark.getIntrinsicHeight();
            // Marker bounds are recomputed on every draw so they follow bound changes: bounds
            // (0,0,48,48) with a 10x10 marker give (38,0,48,10).
            mark.setBounds(bounds.right - w, bounds.top, bounds.right, bounds.top + h);
            mark.draw(canvas);
        }

        @Override
        public final void setAlpha(@IntRange(from = 0L, to = 255L) int alpha) {

        }

        @Override
        public final void setColorFilter(@Nullable ColorFilter cf) {

        }

        @Override
        public final int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
