/*
 * A two-button bar for the message search filter: initViews inflates the layout into this view and
 * labels the buttons from leftText and rightText, which only the XML constructor fills. Both
 * buttons use this view as click listener, and onClick routes by id to the public
 * leftClickListener or rightClickListener fields, which callers can set or change at any time.
 */
package com.alibaba.android.dingtalk.search.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

public class MsgSearchFilterFlatMenuView extends LinearLayout implements View.OnClickListener {
    private TextView leftButton;

    public TextView rightButton;

    private String leftText;

    private String rightText;

    public View.OnClickListener leftClickListener;

    public View.OnClickListener rightClickListener;

    /**
     * Built in code, leftText and rightText stay null, so both buttons start with no text until
     * setLeftText or rightButton.setText.
     */
    public MsgSearchFilterFlatMenuView(Context context) {
        super(context);
        initViews();
    }

    public MsgSearchFilterFlatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before initViews, which copies them onto the buttons;
        // recycle then returns the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgSearchFilterFlatMenuView);
        leftText = a.getString(R.styleable.MsgSearchFilterFlatMenuView_left_text);
        rightText = a.getString(R.styleable.MsgSearchFilterFlatMenuView_right_text);
        a.recycle();
        initViews();
    }

    private void initViews() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_filter_flat_menu_view,this);
        leftButton = (TextView) findViewById(R.id.left_btn);
        rightButton = (TextView) findViewById(R.id.right_btn);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int id = v.getId();
        if (id == R.id.left_btn) {
            // A click with no listener set is ignored rather than failing.
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        } else if (id == R.id.right_btn) {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        }
    }

    /**
     * Returns this so calls can be chained; the right label has no setter here and is changed
     * through the public rightButton.
     */
    public final MsgSearchFilterFlatMenuView setLeftText(CharSequence text) {
        leftButton.setText(text);
        return this;
    }

}
