package com.alibaba.android.dingtalkui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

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

        void onCheckedChanged(View v, boolean checked);
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(View view, boolean checked);

        void onClick(View v);

        void onCreate(@Nullable Bundle savedInstanceState);

        Dialog onCreateDialog(Bundle savedInstanceState);

        void onDestroy();
    }
}
