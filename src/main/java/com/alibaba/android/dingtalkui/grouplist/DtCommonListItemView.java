package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * A row of a settings list: the views its layout gives (its title), the action title (what is set,
 * e.g. the chosen members), then a switch at the end.
 */
public class DtCommonListItemView extends LinearLayout {

    private final DtSwitchView switchView;
    private final TextView actionTitleView;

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
        actionTitleView = new TextView(context);
        actionTitleView.setId(com.alibaba.android.rimet.R.id.tv_action_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(actionTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActionTitle(CharSequence title) {
        actionTitleView.setText(title);
    }

    public DtSwitchView getSwitch() {
        return switchView;
    }
}
