package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

/**
 * The app's on/off switch. A tap flips it and then tells the listener the new state; setChecked
 * changes it without telling anyone.
 */
public class DtSwitchView extends FrameLayout {
    private final Switch switchView;
    private OnCheckedChangeListener listener;
    /** The switch's state, as callers read it directly; setChecked keeps it in step. */
    public boolean checked;

    public DtSwitchView(Context context) {
        this(context, null);
    }

    public DtSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        switchView = new Switch(context);
        switchView.setClickable(false);
        switchView.setFocusable(false);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
        this.checked = checked;
    }

    /** Flips the switch as a tap does, and tells the listener. */
    public void toggle() {
        if (!isEnabled()) {
            return;
        }
        setChecked(!isChecked());
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Told of a tap, with the state the switch has after it. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
