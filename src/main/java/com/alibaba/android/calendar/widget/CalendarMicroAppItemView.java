/*
 * Single micro-app tile for the calendar settings header, inflated from its layout into this
 * LinearLayout. Every constructor calls initView, so the avatar, name and red-dot views are bound
 * before any caller can use them.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import com.alibaba.android.rimet.R;

public class CalendarMicroAppItemView extends LinearLayout {
    public AvatarImageView avatarView;
    public TextView        nameView;
    public View            redDotView;

    public CalendarMicroAppItemView(Context context) {
        super(context);
        initView();
    }

    public CalendarMicroAppItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarMicroAppItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children, which is why
        // findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.calendar_layout_setting_header_micro_app_item, this);
        avatarView = (AvatarImageView)findViewById(R.id.avatarView);
        nameView = (TextView)findViewById(R.id.tv_name);
        redDotView = findViewById(R.id.v_red_dot);
    }
}
