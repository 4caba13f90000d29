/*
 * Dialog choice handler that switches local projection to fluency-first. It records the click,
 * sets the activity's strategy, stores the enum ordinal under the projection-mode preference key,
 * then applies the change.
 */
package com.alibaba.android.projection.activity;

import ali.mmpc.pwp.PwpClient;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.PreferenceStore;

final class FocusProjectionActivity$53 implements DialogInterface.OnClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$53(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("focus_local_mode_change_fluency_click");
        this.activity.adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
        // Only the ordinal is stored, so reordering the ADAPTION_STRETEGY constants would change
        // what saved values mean.
        PreferenceStore.putInt("focus_key_projection_mode", this.activity.adaptionStrategy.ordinal());
        this.activity.onProjectionModeChanged();
    }
}
