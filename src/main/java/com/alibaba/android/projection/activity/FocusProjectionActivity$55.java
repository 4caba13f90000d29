/*
 * Dialog choice handler that switches local projection to clarity-first. It records the click,
 * stores the strategy's ordinal, and applies the change. It then shows a one-time tip explaining
 * the mode change.
 */
package com.alibaba.android.projection.activity;

import ali.mmpc.pwp.PwpClient;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.PreferenceStore;
import com.alibaba.android.rimet.R;

final class FocusProjectionActivity$55 implements DialogInterface.OnClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$55(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("focus_local_mode_change_clarity_click");
        this.activity.adaptionStrategy = PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST;
        PreferenceStore.putInt("focus_key_projection_mode", this.activity.adaptionStrategy.ordinal());
        this.activity.onProjectionModeChanged();
        // The flag defaults to true, so the tip appears on the first clarity choice. The flag is
        // then cleared at once, so later clarity choices made through this handler skip the tip.
        boolean firstEnter = PreferenceStore.getBoolean("key_focus_first_enter_mode_change", true);
        if (firstEnter) {
            PreferenceStore.putBoolean("key_focus_first_enter_mode_change", false);
        }
        if (firstEnter) {
            // The tip uses the local-mode variant of the mode change text.
            String string = this.activity.getResources().getString(R.string.dt_focus_mode_change_content_for_local);
            this.activity.showModeChangeTip(string);
        }
    }
}
