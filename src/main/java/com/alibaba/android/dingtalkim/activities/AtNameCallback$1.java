/*
 * Runnable posted by AtNameCallback that gives input focus back to the chat activity, unless the
 * activity is already destroyed.
 */
package com.alibaba.android.dingtalkim.activities;

final class AtNameCallback$1 implements Runnable {
    final AtNameCallback callback;

    AtNameCallback$1(AtNameCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        if (!this.callback.activity.isDestroyed()) {
            this.callback.activity.updateInputFocus();
        }
    }
}
