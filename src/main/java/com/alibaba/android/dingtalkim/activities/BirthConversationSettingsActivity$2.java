/*
 * Handles the tap on the pin switch: reads the state the switch now shows and asks the
 * conversation to stay on top or not. The switch keeps its new state on success; on failure it
 * flips back and an error toast shows.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;
import android.widget.ToggleButton;

import com.alibaba.wukong.Callback;

import unnamed.AppUtils;

/** The "stick on top" switch of the birthday conversation: pins or unpins it; a failure turns the switch back. */
final class BirthConversationSettingsActivity$2 implements View.OnClickListener {
    final BirthConversationSettingsActivity activity;
    final ToggleButton toggle;

    BirthConversationSettingsActivity$2(BirthConversationSettingsActivity activity, ToggleButton toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View v) {
        // By the time onClick runs the switch has already toggled, so this is the state the user
        // asked for; it is captured so the failure handler can restore the opposite.
        final boolean top = toggle.isChecked();
        activity.conversation.mConversation.stayOnTop(top, new Callback<Long>() {
            @Override
            public void onSuccess(Long result) {
            }

            @Override
            public void onException(String code, String reason) {
                // Flips the switch back to its state before the tap, so it matches the
                // conversation's actual pin state.
                toggle.setChecked(!top);
                AppUtils.showErrorToast(code, reason);
            }

            @Override
            public void onProgress(Long data, int progress) {
            }
        });
    }
}
