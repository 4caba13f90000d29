/*
 * A single-line button styled as a search field. Both shorter constructors delegate to the
 * three-argument one. That constructor sets the search background, horizontal padding, vertically
 * centred level-3 coloured text ellipsized at the end, and a leading icon-font drawable from the
 * icon_search string, sized to match the text.
 */
package com.alibaba.android.dingtalkui.button;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import unnamed.IconFontDrawable;
import unnamed.ResourceUtils;
import com.alibaba.android.rimet.R;

public class DtSearchButton extends AppCompatButton {

    public DtSearchButton(Context context) {
        // Both shorter constructors pass textViewStyle as the default style attribute, so theme
        // text attributes apply first and the fixed styling in the main constructor then overrides
        // them.
        this(context, null, android.R.attr.textViewStyle);
    }

    public DtSearchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DtSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ui_common_search_bg));
        setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.dp14), 0, ResourceUtils.getDimensionPixelSize(R.dimen.dp14), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color));
        // The dimension lookup already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.dp16));
        setSingleLine(true);
        setLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        IconFontDrawable searchDrawable = new IconFontDrawable(ResourceUtils.getString(R.string.icon_search),
                ResourceUtils.getColor(R.color.ui_common_level3_base_color));
        // The intrinsic size is set before the drawable is attached, because
        // setCompoundDrawablesWithIntrinsicBounds sizes the drawable from its intrinsic size at
        // that moment; dp16 matches the text size.
        searchDrawable.intrinsicHeight = ResourceUtils.getDimensionPixelSize(R.dimen.dp16);
        searchDrawable.intrinsicWidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp16);
        this.setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);
        this.setCompoundDrawablePadding(ResourceUtils.getDimensionPixelSize(R.dimen.dp8));
    }
}
