/*
 * List row with a title, a check box and a right arrow, where a click anywhere on the row toggles
 * the check box. initView sets the title to 16sp and installs an icon-font arrow, sized 16dp, as
 * the title's right compound drawable.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.dingtalkui.list.doubleline.DtL2SelectorItemView;

import unnamed.CircleImageUtils;
import com.alibaba.android.rimet.R;
import unnamed.ColorHelper;
import unnamed.IconFontDrawable;
import unnamed.ResourceUtils;

public class CircleSelectorItemView extends DtL2SelectorItemView {

    private CheckBox checkBox;

    public CircleSelectorItemView(Context context) {
        super(context);
    }

    public CircleSelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleSelectorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected final void initView() {
        super.initView();
        // Must be found before the row is clicked, since the click listener flips this box.
        checkBox = (CheckBox)findViewById(R.id.btn_check);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        IconFontDrawable iconFontDrawable = new IconFontDrawable(ResourceUtils.getString(R.string.icon_wd_arrow),
                ColorHelper.getColor(R.color.ui_common_content_fg_color_alpha_40));
        iconFontDrawable.intrinsicWidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp16);
        iconFontDrawable.intrinsicHeight = ResourceUtils.getDimensionPixelSize(R.dimen.dp16);
        setRightArrowDrawable(iconFontDrawable);
    }

    @Override
    protected final void initAttrs(AttributeSet attributeSet, int defStyleAttr) {
        super.initAttrs(attributeSet, defStyleAttr);
        // The whole row acts as the toggle: each click inverts the check box's current state.
        this.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                boolean selected = checkBox.isChecked();
                checkBox.setChecked(!selected);
            }
        });
    }

    public void setCheckBoxSelected(boolean selected) {

    }

    public void setRightArrowDrawable(Drawable drawable) {
        // setCompoundDrawables draws with the drawable's bounds, so a drawable with empty bounds
        // would not show. Such drawables get square bounds of the list's right action size. A null
        // drawable skips this and clears the right drawable.
        if (drawable != null && drawable.getBounds() != null && (drawable.getBounds().width() <= 0 || drawable.getBounds().height() <= 0)) {
            int arrowWidth = (int)getResources().getDimension(R.dimen._ui_private_list_right_action_size);
            drawable.setBounds(0, 0, arrowWidth, arrowWidth);
        }
        if (titleView != null) {
            // The drawable is shown on the right side of the title view.
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
