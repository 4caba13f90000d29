/*
 * Shows or hides a view around a height animation. For visible, the view becomes VISIBLE at the
 * start so the growth can be seen. Otherwise it becomes GONE only at the end, so the shrink stays
 * visible while it runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pnf.dex2jar3;

public final class InputPanelCompat$3 extends AnimatorListenerAdapter {


            public InputPanelCompat$3(InputPanelCompat outerInstance, boolean bool, View View) {
                this.outer = outerInstance;
                this.visible = bool;
                this.view = View;
            }

            @Override
            public final void onAnimationStart(Animator paramAnimator) {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);

                if (this.visible) {

                    view.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public final void onAnimationEnd(Animator paramAnimator) {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);

                // A cancelled animation still reaches onAnimationEnd, so the view is hidden in
                // that case as well.
                if (!this.visible) {

                    view.setVisibility(View.GONE);
                }
            }

    final InputPanelCompat outer;
    final boolean visible;
    final View view;

}
