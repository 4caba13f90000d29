/*
 * Touch listener that lets the text input keep its own gesture and refreshes the input panel on
 * every touch. It always returns false, so the touched view still handles the event normally.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.MotionEvent;
import android.view.View;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

final class CirclePostActivity$28 implements View.OnTouchListener {
    final CirclePostActivity activity;

    CirclePostActivity$28(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (v != null) {
            try {
                // While the input is touched and shouldInterceptTouch allows it, the parent is
                // asked not to intercept. The request is released again on an event whose action
                // is 1.
                if (v.getId() == R.id.circle_post_input_et && this.activity.shouldInterceptTouch(this.activity.inputEditText)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == 1) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                if (this.activity.inputPanel != null) {
                    this.activity.inputPanel.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
