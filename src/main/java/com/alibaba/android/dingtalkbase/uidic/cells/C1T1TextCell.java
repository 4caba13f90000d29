/*
 * A horizontal row of three children built in the constructor: a title that takes the spare width,
 * a content text sized to fit, and an end icon that stays hidden until a positive resource id is
 * given. The one- and two-argument constructors chain to the three-argument one, so every path
 * builds the same views. The setters only write to these views, and setRightIcon is another name
 * for setEndIcon.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A cell with a title, a content text and an icon at its end (a drawable resource; 0 or less shows none,
 * as a selection mark does).
 */
public class C1T1TextCell extends Cell {
    private final TextView titleView;
    private final TextView contentView;
    private final ImageView endIconView;

    public C1T1TextCell(Context context) {
        this(context, null);
    }

    public C1T1TextCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public C1T1TextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // Width 0 with weight 1 lets the title fill the leftover space, which pushes the content
        // and icon to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        endIconView = new ImageView(context);
        // GONE takes no space, so a cell without an icon lines its content up at the end.
        endIconView.setVisibility(View.GONE);
        addView(endIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String key) {
        contentView.setText(key);
    }

    public void setEndIcon(int value, Object object, Object object2) {
        // A non-positive id loads nothing; the earlier image stays set but is hidden below.
        if (value > 0) {
            endIconView.setImageResource(value);
        }
        endIconView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
    }

    public void setRightIcon(int value, Object object, Object object2) {
        setEndIcon(value, object, object2);
    }

    public void setTitle(String key) {
        titleView.setText(key);
    }
}
