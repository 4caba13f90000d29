/*
 * A three-row LinearLayout that takes each row's name, subtitle and arrow visibility from XML
 * attributes and forwards row clicks to an AclItemListener. Each row's info text is filled later
 * by the Item1/2/3 description runnables, which reach item1Info to item3Info through their
 * callback's view field. setItemNClickable switches a row's clickability and arrow together, and
 * setItemVisible shows or hides a row with its divider. The listener field is package-visible and
 * starts null, so clicks do nothing until it is assigned.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.wukong.Callback;

import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;

public class SpaceAclDesView extends LinearLayout implements View.OnClickListener {
    AclItemListener listener;
    private View item1;
    View item2;
    private View item3;
    private View item1Arrow;
    private View item2Arrow;
    private View item3Arrow;
    private View item1Divider;
    View item2Divider;
    private View item3Divider;
    /**
     * Package-visible so the description runnables can write into them; each is the tv_item_info
     * child of its own row.
     */
    TextView item1Info;
    TextView item2Info;
    TextView item3Info;

    public SpaceAclDesView(Context context) {
        this(context, null);
    }

    public SpaceAclDesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceAclDesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attributes are read before space_layout_acl is inflated into this layout, and the
        // finally block recycles the TypedArray even when a lookup below throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpaceAclDesView);
        LayoutInflater.from(context).inflate(R.layout.space_layout_acl, this);
        try {
            item1 = findViewById(R.id.view_item_1);
            item2 = findViewById(R.id.view_item_2);
            item3 = findViewById(R.id.view_item_3);
            item1.setOnClickListener(this);
            item2.setOnClickListener(this);
            item3.setOnClickListener(this);
            // All three rows use the same child ids, so each lookup goes through its row view;
            // calling findViewById on this layout would only return the first match in the tree.
            TextView tvItem1Name = (TextView) item1.findViewById(R.id.tv_item_name);
            TextView tvItem2Name = (TextView) item2.findViewById(R.id.tv_item_name);
            TextView tvItem3Name = (TextView) item3.findViewById(R.id.tv_item_name);
            TextView tvItem1SubTitle = (TextView) item1.findViewById(R.id.tv_sub_title);
            TextView tvItem2SubTitle = (TextView) item2.findViewById(R.id.tv_sub_title);
            TextView tvItem3SubTitle = (TextView) item3.findViewById(R.id.tv_sub_title);
            item1Arrow = item1.findViewById(R.id.if_arrow);
            item2Arrow = item2.findViewById(R.id.if_arrow);
            item3Arrow = item3.findViewById(R.id.if_arrow);
            item1Divider = findViewById(R.id.view_item1_divider);
            item2Divider = findViewById(R.id.view_item2_divider);
            item3Divider = findViewById(R.id.view_item3_divider);
            tvItem1Name.setText(typedArray.getString(R.styleable.SpaceAclDesView_item_1_name));
            tvItem2Name.setText(typedArray.getString(R.styleable.SpaceAclDesView_item_2_name));
            tvItem3Name.setText(typedArray.getString(R.styleable.SpaceAclDesView_item_3_name));
            tvItem1SubTitle.setText(typedArray.getString(R.styleable.SpaceAclDesView_item_1_sub_title));
            tvItem2SubTitle.setText(typedArray.getString(R.styleable.SpaceAclDesView_item_2_sub_title));
            tvItem3SubTitle.setText(typedArray.getString(R.styleable.SpaceAclDesView_item_3_sub_title));
            // Clickable defaults to true. When an attribute sets it to false, only the arrow
            // becomes invisible (4, View.INVISIBLE) and still takes up its space, while the row
            // keeps its click listener.
            if (!typedArray.getBoolean(R.styleable.SpaceAclDesView_item_1_clickable, true)) {
                SpaceUiUtils.setVisibility(item1Arrow, 4);
            }
            if (!typedArray.getBoolean(R.styleable.SpaceAclDesView_item_2_clickable, true)) {
                SpaceUiUtils.setVisibility(item2Arrow, 4);
            }
            if (!typedArray.getBoolean(R.styleable.SpaceAclDesView_item_3_clickable, true)) {
                SpaceUiUtils.setVisibility(item3Arrow, 4);
            }
            item1Info = (TextView) item1.findViewById(R.id.tv_item_info);
            item2Info = (TextView) item2.findViewById(R.id.tv_item_info);
            item3Info = (TextView) item3.findViewById(R.id.tv_item_info);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is dropped, and a view whose id matches none of the three
        // rows is ignored.
        if (v != null && listener != null) {
            if (v.getId() == R.id.view_item_1) {
                listener.onItem1Click();
            } else if (v.getId() == R.id.view_item_2) {
                listener.onItem2Click();
            } else if (v.getId() == R.id.view_item_3) {
                listener.onItem3Click();
            }
        }
    }

    public final void setItem1Clickable(boolean clickable) {
        setItemClickable(item1, item1Arrow, clickable);
    }

    public final void setItem2Clickable(boolean clickable) {
        setItemClickable(item2, item2Arrow, clickable);
    }

    public final void setItem3Clickable(boolean clickable) {
        setItemClickable(item3, item3Arrow, clickable);
    }

    /**
     * Unlike the attribute path in the constructor, this removes the arrow with 8 (View.GONE) so
     * it frees its space, and also makes the row itself unclickable. A null item skips only the
     * clickable change.
     */
    private static void setItemClickable(View item, View itemArrow, boolean clickable) {
        if (item != null) {
            item.setClickable(clickable);
        }
        SpaceUiUtils.setVisibility(itemArrow, clickable ? 0 : 8);
    }

    /**
     * The row and its divider always end up in the same state: 0 (View.VISIBLE) when visible, 8
     * (View.GONE) otherwise. The two ternaries are written differently but give the same value.
     */
    static void setItemVisible(View item, View divider, boolean visible) {
        SpaceUiUtils.setVisibility(item, visible ? 0 : 8);
        SpaceUiUtils.setVisibility(divider, !visible ? 8 : 0);
    }

    /**
     * Implemented by the owner of this view. updateDescriptions receives three String callbacks,
     * such as the Item description callbacks, to answer later, and each click method stands for
     * one row.
     */
    public interface AclItemListener {
        void updateDescriptions(Callback<String> callback, Callback<String> callback2,
                                Callback<String> callback3);

        void onItem1Click();

        void onItem2Click();

        void onItem3Click();
    }
}
