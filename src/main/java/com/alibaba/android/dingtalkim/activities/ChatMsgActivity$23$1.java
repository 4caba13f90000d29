/*
 * Sends one stored emotion chosen in the emotion grid, as a task started by the grid's click
 * listener. It reads the activity's messageSender and lastCheckTime, so every tap in that activity
 * shares one throttle.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.pnf.dex2jar1;

import unnamed.EmotionSwitch;
import unnamed.MessageSender;

final class ChatMsgActivity$23$1 implements Runnable {

    final ChatMsgActivity$23 outer;
    final EmotionGridView.EmotionItem item;

    ChatMsgActivity$23$1(ChatMsgActivity$23 outer, EmotionGridView.EmotionItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        MessageSender messageSender = this.outer.activity.messageSender;
        // If there is no sender, the tap is dropped without notice.
        if (messageSender != null) {
            // When the switch disables throttling, every tap is sent and lastCheckTime is left
            // untouched.
            if (EmotionSwitch.isThrottleDisabled()) {
                messageSender.sendEmotion((EmotionDetailObject) item.data);
                return;
            }
            // Sends at most one emotion per second
            long currentTimeMillis = System.currentTimeMillis();
            // Example: last send at 10,000 ms; a tap at 10,800 gives 800 and is dropped, and a tap
            // at 11,001 gives 1,001 and is sent, moving lastCheckTime to 11,001. A gap of exactly
            // 1,000 is also dropped.
            if (currentTimeMillis - this.outer.activity.lastCheckTime > 1000) {
                this.outer.activity.lastCheckTime = currentTimeMillis;
                messageSender.sendEmotion((EmotionDetailObject) item.data);
            }
        }
    }
}
