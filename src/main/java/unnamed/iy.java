/*
 * Deprecated holder of an OverScroller, built with the given interpolator or, when that is null,
 * the default one. a() forwards to startScroll.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

@Deprecated
public final class iy {
  public OverScroller a;

  public iy(Context context, Interpolator interpolator) {
    if (interpolator != null) {
      this.a = new OverScroller(context, interpolator);
    } else {
      this.a = new OverScroller(context);
    }
  }

  @Deprecated
  public final void a(int startX, int startY, int dx, int dy, int duration) {
    // For example, a(0, 0, 100, 0, 250) scrolls x from 0 to 100 over 250 ms.
    a.startScroll(startX, startY, dx, dy, duration);
  }
}
