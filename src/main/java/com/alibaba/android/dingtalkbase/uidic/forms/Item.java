package com.alibaba.android.dingtalkbase.uidic.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a settings form: a horizontal row whose title, tip text and toggle are its child views
 * (ids uidic_forms_item_*), declared in the layout that holds it.
 */
public class Item extends LinearLayout {
    public Item(Context context) {
        super(context);
    }

    public Item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Item(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
