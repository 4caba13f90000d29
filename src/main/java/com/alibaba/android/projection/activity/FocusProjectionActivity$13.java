/*
 * Click handler that hides the section view with an animation and passes a listener that restores
 * the content view once the animation ends.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.pnf.dex2jar1;

final class FocusProjectionActivity$13 implements View.OnClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$13(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.hideWithAnimation(this.activity, this.activity.sectionView, new FocusProjectionActivity$13$1(this));
    }
}
