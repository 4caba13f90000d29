/*
 * Editor action listener that turns IME action 4 (send) or 6 (done), or the release of the Enter
 * key (code 66, action 1), into a click on the submit button.
 */
package com.alibaba.android.projection.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pnf.dex2jar1;

final class FocusProjectionActivity$15 implements TextView.OnEditorActionListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$15(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (i == 4 || i == 6 || (keyEvent != null && 66 == keyEvent.getKeyCode() && 1 == keyEvent.getAction())) {
            if (this.activity.submitButton != null) {
                this.activity.submitButton.performClick();
            }
        }
        // Returns false even after clicking, so the editor still handles the action itself.
        return false;
    }
}
