package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * A row of a settings list: the views its layout gives (its title), the action title (what is set,
 * e.g. the chosen members), then a switch at the end.
 */
public class DtCommonListItemView extends LinearLayout {

    private final DtSwitchView switchView;
    private final TextView actionTitleView;
    private final TextView titleView;
    private final DtRedView redBubble;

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
        titleView = new TextView(context);
        redBubble = new DtRedView(context);
        redBubble.setVisibility(GONE);
        if (attrs == null) {
            addActionViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addActionViews();
    }

    private void addActionViews() {
        if (actionTitleView.getParent() != null) {
            return;
        }
        addView(actionTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(redBubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActionTitle(CharSequence title) {
        actionTitleView.setText(title);
    }

    /** The row's title, in front of the views its layout gives. */
    public void setTitleText(CharSequence title) {
        addTitle();
        titleView.setText(title);
    }

    private void addTitle() {
        if (titleView.getParent() == null) {
            addView(titleView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public TextView getActionTitle() {
        return actionTitleView;
    }

    /** The red bubble after the action title (hidden until shown). */
    public DtRedView getRedBubble() {
        return redBubble;
    }

    /** The share of the row's width that the title takes, against the action title's. */
    public void setContentLayoutWeight(float weight) {
        addTitle();
        setWeight(titleView, weight);
    }

    public void setActionLayoutWeight(float weight) {
        setWeight(actionTitleView, weight);
    }

    private static void setWeight(TextView view, float weight) {
        if (view.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.width = 0;
            params.weight = weight;
            view.setLayoutParams(params);
        }
    }

    public DtSwitchView getSwitch() {
        return switchView;
    }
}
