/*
 * A horizontal row of a title that takes the spare width and a Switch sized to fit. The views are
 * built in the three-argument constructor, to which the other two chain. The cell's state lives
 * only in the Switch: isToggleChecked reads it, and setToggleChecked and
 * setOnCheckedChangeListener pass straight through to it.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings cell with a title and an on/off switch. setToggleChecked changes the switch and tells
 * the listener that is set at that moment, as a tap does.
 */
public class C4T1ToggleCell extends Cell {
    private final TextView titleView;
    private final Switch toggle;

    public C4T1ToggleCell(Context context) {
        this(context, null);
    }

    public C4T1ToggleCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public C4T1ToggleCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // Width 0 with weight 1 lets the title fill the row and keeps the switch at the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggle = new Switch(context);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public boolean isToggleChecked() {
        return toggle.isChecked();
    }

    public void setToggleChecked(boolean checked) {
        // CompoundButton calls the listener only when the state really changes, so setting the
        // current value again tells no one.
        toggle.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The Switch holds one listener; a new one replaces the old and null removes it.
        toggle.setOnCheckedChangeListener(listener);
    }
}
