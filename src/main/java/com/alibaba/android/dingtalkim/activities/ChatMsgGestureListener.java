/*
 * Closes temporary input UI when the user touches the message area of the chat screen. A scroll or
 * single tap first hides the emotion search panel if it is showing. Otherwise it collapses the
 * input panel, following different rules for the responding and commenting modes read from the
 * activity. Every callback returns false, so no gesture is reported as consumed.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

final class ChatMsgGestureListener implements GestureDetector.OnGestureListener {
    final ChatMsgActivity activity;

    ChatMsgGestureListener(ChatMsgActivity activity) {
        this.activity = activity;
    }

    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // While responding, a scroll leaves the panel open; while commenting, the panel is hidden
        // and the gesture helper is also reset.
        if (this.activity.emotionSearchCenter != null && this.activity.emotionSearchCenter.isShowing()) {
            this.activity.emotionSearchCenter.hide();
        } else if (!this.activity.isResponding()) {
            this.activity.hideInputPanel(false, "onScroll");
            if (this.activity.isCommenting()) {
                this.activity.gestureHelper.reset();
            }
        }
        return false;
    }

    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.activity.emotionSearchCenter == null || !this.activity.emotionSearchCenter.isShowing()) {
            // In responding or commenting mode a tap keeps the panel open and only drops a
            // non-zero inputMode to 0, after logging both flags to the debug text.
            if (!this.activity.isResponding() && !this.activity.isCommenting()) {
                this.activity.hideInputPanel(false, "onSingleTapUp");
            } else if (this.activity.inputMode != 0) {
                this.activity.appendDebugText(this.activity.onPrepareLayout.getSendMessageEditText(), CommonUtils.getAppendString("onSingleTapUp isResponsing = ", this.activity.isResponding(), ", isCommenting = ", this.activity.isCommenting()));
                this.activity.inputMode = 0;
            }
        } else {
            this.activity.emotionSearchCenter.hide();
        }
        return false;
    }

    public final void onLongPress(MotionEvent motionEvent) {
    }

    public final void onShowPress(MotionEvent motionEvent) {
    }

    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }
}
