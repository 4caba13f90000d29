// Stand-in for the recorder's click listener that tells a single click from a click within half a second of the last.
package com.taobao.taopai.business.util;

import android.os.SystemClock;
import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    private static final long FAST_CLICK_MS = 500;
    private long lastClick = -FAST_CLICK_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= FAST_CLICK_MS) {
            lastClick = now;
            onSingleClick();
        } else {
            onFastClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
