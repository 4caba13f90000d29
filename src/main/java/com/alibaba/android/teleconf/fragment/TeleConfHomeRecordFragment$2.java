/*
 * Toggles the dial pad when its toggle is clicked. The pad counts as open only when both the pad
 * and its container are visible (0 is View.VISIBLE, 8 is View.GONE). Opening shows the pad, hides
 * the toggle, and then either expands the pad if it already has input or resets it. Closing hides
 * the container, shows the toggle and collapses the pad. The pad view itself is hidden only when
 * its keypad is not shown.
 */
package com.alibaba.android.teleconf.fragment;

import android.view.View;

import com.alibaba.android.teleconf.widget.TeleConfDialPadLayout;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.Logger4;

final class TeleConfHomeRecordFragment$2 implements View.OnClickListener {
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$2(TeleConfHomeRecordFragment $outer) {
        this.fragment = $outer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // With either view missing, the click does nothing and no click event is recorded.
        if (this.fragment.dialPad != null && this.fragment.dialPadContainer != null) {
            CallbackProxyFactory.getInstance().ctrlClicked("phone_dialplate_click");
            if (this.fragment.dialPad.getVisibility() != 0 || this.fragment.dialPadContainer.getVisibility() != 0) {
                Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, "Show the pad");
                // If the keypad is hidden or the pad is gone, the pad is forced into keypad mode,
                // with the number input and hint hidden and focus cleared. Otherwise only the
                // container needs to be shown again.
                if (!this.fragment.dialPad.isKeypadShown() || this.fragment.dialPad.getVisibility() != 0) {
                    this.fragment.dialPad.setVisibility(0);
                    TeleConfDialPadLayout teleConfDialPadLayout = this.fragment.dialPad;
                    teleConfDialPadLayout.keypad.setVisibility(0);
                    teleConfDialPadLayout.numberInput.setVisibility(8);
                    teleConfDialPadLayout.numberInput.clearFocus();
                    teleConfDialPadLayout.hintView.setVisibility(8);
                } else {
                    this.fragment.dialPadContainer.setVisibility(0);
                }
                this.fragment.dialPadToggle.setVisibility(8);
                // Digits typed earlier keep the pad expanded. An empty pad is reset instead.
                if (this.fragment.dialPad.hasInput()) {
                    TeleConfHomeRecordFragment.setDialPadExpanded(this.fragment, true);
                } else {
                    TeleConfHomeRecordFragment.resetDialPad(this.fragment);
                }
            } else {
                Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, "Hide the pad");
                this.fragment.dialPadContainer.setVisibility(8);
                this.fragment.dialPadToggle.setVisibility(0);
                TeleConfHomeRecordFragment.setDialPadExpanded(this.fragment, false);
                // A pad whose keypad is still shown stays visible, and only its container is
                // hidden.
                if (!this.fragment.dialPad.isKeypadShown()) {
                    this.fragment.dialPad.setVisibility(8);
                }
            }
        }
    }
}
