/*
 * Animates a view's height: each frame's animated value becomes the view's layout height, and a
 * layout pass is requested so the change takes effect. The animator must produce Integer values,
 * or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.pnf.dex2jar3;

public final class InputPanelCompat$2
        implements ValueAnimator.AnimatorUpdateListener
{
    public InputPanelCompat$2(InputPanelCompat outerInstance, View View)
    {
        this.outer = outerInstance;
        this.view = View;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);

        this.view.getLayoutParams().height = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();

        this.view.requestLayout();
    }

    final InputPanelCompat outer;
    final View view;
}
