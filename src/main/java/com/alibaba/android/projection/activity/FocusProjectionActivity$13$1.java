/*
 * Listener for the hide animation of the section view. When the animation ends, it swaps the
 * loading view for the content view and resets the code input. It then re-applies a pending device
 * selection if one is waiting.
 */
package com.alibaba.android.projection.activity;

import android.animation.Animator;
import android.view.View;

import com.pnf.dex2jar1;

final class FocusProjectionActivity$13$1 implements Animator.AnimatorListener {
    final FocusProjectionActivity$13 outer;

    FocusProjectionActivity$13$1(FocusProjectionActivity$13 focusProjectionActivity$13) {
        this.outer = focusProjectionActivity$13;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.outer.activity.loadingView.setVisibility(View.GONE);
        this.outer.activity.contentView.setVisibility(View.VISIBLE);
        this.outer.activity.codeInput.reset();
        // The pending selection is applied only when a selector exists and the refresh flag is
        // set; the flag is not cleared here.
        if (this.outer.activity.deviceSelector != null && this.outer.activity.hasPendingRefresh) {
            this.outer.activity.deviceSelector.select(this.outer.activity.pendingSelection);
        }
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
