/*
 * Floating call-status window built on BaseFloatView. It anchors at the top right, replaces the
 * status view with a running-video tip and icon, and forwards detected taps to a stored click
 * listener.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

/**
 * 展示的通话悬浮窗
 */
public class ControllerFloatView extends BaseFloatView {

    private View.OnClickListener clickListener;

    public ControllerFloatView(Context context) {
        super(context);

        // float view param set
        WindowManager.LayoutParams layoutParams = getWindowManagerParam();
        // Right gravity makes x an offset from the right edge: 60 dp in from the right and 90 dp
        // down, sized to content.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = AppUtils.dp2px(context, 60.0F);
        layoutParams.y = AppUtils.dp2px(context, 90.0F);
        setWindowManagerParam(layoutParams);

        findViewById(R.id.float_status).setVisibility(View.GONE);
        TextView statusTv = (TextView) findViewById(R.id.float_content);
        statusTv.setText(getResources().getString(R.string.dt_conference_video_running_tip));
        statusTv.setVisibility(View.VISIBLE);

        TextView iconTv = (TextView) findViewById(R.id.float_icon);
        iconTv.setText(getResources().getString(R.string.icon_conf_video_fill));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_focus_shadow_float_view;
    }

    @Override
    public void onClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        clickListener = l;
    }
}
