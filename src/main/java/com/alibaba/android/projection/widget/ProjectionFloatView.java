package com.alibaba.android.projection.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import unnamed.AppUtils;
import unnamed.StatusInfo;

/**
 * The floating window shown while the screen is projected: the projection's status and how long
 * it has run.
 */
public class ProjectionFloatView extends BaseFloatView {
    /** Ticks once a second while timerRunning; made and removed by FloatingViewManager. */
    public Runnable timerRunnable;
    public boolean timerRunning;
    public long timerStartTime;

    public ProjectionFloatView(Context context) {
        super(context);
        WindowManager.LayoutParams layoutParams = getWindowManagerParam();
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = AppUtils.dp2px(context, 60.0F);
        layoutParams.y = AppUtils.dp2px(context, 90.0F);
        setWindowManagerParam(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_focus_shadow_float_view;
    }

    /** Shows the status's message; the status dot is on while the status is 1 (sharing). */
    public void updateStatus(StatusInfo info) {
        if (info == null) {
            return;
        }
        findViewById(R.id.float_status).setVisibility(info.status == 1 ? View.VISIBLE : View.GONE);
        TextView content = (TextView) findViewById(R.id.float_content);
        if (!TextUtils.isEmpty(info.message)) {
            content.setText(info.message);
        }
    }

    /** Shows the time since timerStartTime as minutes and seconds. */
    void showElapsed(long now) {
        long seconds = Math.max(0L, (now - timerStartTime) / 1000L);
        ((TextView) findViewById(R.id.float_icon)).setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
