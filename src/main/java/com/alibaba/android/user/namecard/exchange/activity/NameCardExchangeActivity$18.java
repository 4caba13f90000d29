/*
 * When the animation it listens to ends, this listener starts the activity's guide tip animation
 * unless the stored preference pref_key_exchange_show_tip is false. A missing preference counts as
 * true, so the tip shows by default.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import android.animation.Animator;

import com.pnf.dex2jar1;

import unnamed.PreferenceUtils;

final class NameCardExchangeActivity$18 implements Animator.AnimatorListener {
    final NameCardExchangeActivity activity;

    NameCardExchangeActivity$18(NameCardExchangeActivity nameCardExchangeActivity) {
        this.activity = nameCardExchangeActivity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    /**
     * The start, cancel and repeat callbacks do nothing; only the end callback acts.
     */
    public final void onAnimationEnd(Animator animation) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (PreferenceUtils.getBoolean(this.activity, "pref_key_exchange_show_tip", true)) {
            this.activity.guideTipAnimator.start();
        }
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
