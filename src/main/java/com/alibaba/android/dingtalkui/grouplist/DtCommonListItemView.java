package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/** A row of a settings list: the views its layout gives (its title), then a switch at the end. */
public class DtCommonListItemView extends LinearLayout {

    private final DtSwitchView switchView;

    public DtCommonListItemView(Context context) {
        this(context, null);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        switchView = new DtSwitchView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public DtSwitchView getSwitch() {
        return switchView;
    }
}
