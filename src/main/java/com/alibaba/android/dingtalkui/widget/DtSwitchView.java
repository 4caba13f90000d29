package com.alibaba.android.dingtalkui.widget;

import android.support.v4.app.Fragment;

public class DtSwitchView extends android.widget.FrameLayout {
    public DtSwitchView(android.content.Context context) {
        super(context);
    }

    public DtSwitchView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean checked;

    public void setChecked(boolean flag) {
    }

    public void setOnCheckedChangeListener(Fragment fragment) {
    }

    public interface OnCheckListener {
    }

    public interface OnCheckedChangeListener {
    }
}
