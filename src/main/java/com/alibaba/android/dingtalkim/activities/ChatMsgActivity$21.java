/*
 * Switches from the emotion panel back to the keyboard, closing whichever overlay is open first.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

final class ChatMsgActivity$21 implements EmotionFooterView.OnKeyboardSwitchListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$21(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onSwitch() {
        // Priority order: a showing floating popup is dismissed first; otherwise, if the more
        // panel is absent or hidden, access$31100 runs; only a showing more panel is dismissed
        // instead. Each tap does exactly one of these.
        if (this.activity.floatingPopup != null && this.activity.floatingPopup.showing) {
            this.activity.floatingPopup.dismiss();
        } else if (this.activity.morePanel == null || !this.activity.morePanel.showing) {
            ChatMsgActivity.access$31100(this.activity);
        } else {
            this.activity.morePanel.dismiss();
        }
    }
}
