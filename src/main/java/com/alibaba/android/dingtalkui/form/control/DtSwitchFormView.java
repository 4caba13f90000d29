package com.alibaba.android.dingtalkui.form.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * A form row with a switch at its end (its title is the views its layout gives). A tap or a
 * change of state in code tells the listener.
 */
public class DtSwitchFormView extends LinearLayout {
    private final DtSwitchView switchView;
    private DtSwitchView.OnCheckedChangeListener listener;

    public DtSwitchFormView(Context context) {
        this(context, null);
    }

    public DtSwitchFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        switchView = new DtSwitchView(context);
        switchView.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                if (listener != null) {
                    listener.onCheckedChanged(DtSwitchFormView.this, checked);
                }
            }
        });
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's title views came after the switch: move it back to the row's end.
        bringChildToFront(switchView);
    }

    public void setOnCheckedChangeListener(DtSwitchView.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        if (switchView.isChecked() == checked) {
            return;
        }
        switchView.setChecked(checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /** Flips the switch as a tap does. */
    public void toggle() {
        switchView.toggle();
    }
}
