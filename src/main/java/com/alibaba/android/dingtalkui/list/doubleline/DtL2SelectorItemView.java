package com.alibaba.android.dingtalkui.list.doubleline;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * A list row to choose: a check box (id btn_check) and a title, with the title the layout's
 * android:text gives.
 */
public class DtL2SelectorItemView extends LinearLayout {
    protected TextView titleView;

    public DtL2SelectorItemView(Context context) {
        this(context, null);
    }

    public DtL2SelectorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtL2SelectorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(attrs, defStyleAttr);
    }

    /** Makes the row's views. */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dt_l2_selector_item, this, true);
        titleView = (TextView) findViewById(R.id.dt_l2_selector_title);
    }

    /** Reads the row's title from its attributes. */
    protected void initAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.text}, defStyleAttr, 0);
        CharSequence title = array.getText(0);
        array.recycle();
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
