/*
 * Builds a title-bar button from two children of a FrameLayout: a centred icon-font glyph and a
 * badge pinned to the top end corner. setRedCount and setRedCountNumberShow each store their value
 * and then re-run refreshBadge. They can therefore be called in any order, and the badge always
 * reflects the latest count and mode together.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/**
 * A button of the home screen's title bars: an icon-font glyph with a red badge in its corner. The
 * badge shows the count as a number, or as a plain dot unless setRedCountNumberShow(true); a count of
 * 0 or less hides it.
 */
public class HomeActionBarButton extends FrameLayout {
    private final IconFontTextView iconView;
    private final TextView badgeView;
    private int redCount;
    private boolean showNumber;

    public HomeActionBarButton(Context context) {
        this(context, null);
    }

    public HomeActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new IconFontTextView(context);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.RED);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setVisibility(View.GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setIcon(String icon) {
        iconView.setText(icon);
    }

    public int getRedCount() {
        return redCount;
    }

    public void setRedCount(int count) {
        redCount = count;
        refreshBadge();
    }

    public void setRedCountNumberShow(boolean show) {
        showNumber = show;
        refreshBadge();
    }

    private void refreshBadge() {
        if (redCount <= 0) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        // In number mode, counts above 99 are capped as text: 150 gives "99+" and 7 gives "7". In
        // dot mode the text is empty.
        badgeView.setText(showNumber ? (redCount > 99 ? "99+" : String.valueOf(redCount)) : "");
        // A dot has no text, so an 8dp minimum width and height keeps the red square visible, e.g.
        // 8 × 3.0 density = 24 px. Number mode drops the minimum and lets the text size the badge.
        badgeView.setMinWidth(showNumber ? 0 : (int) (8 * getResources().getDisplayMetrics().density));
        badgeView.setMinHeight(showNumber ? 0 : (int) (8 * getResources().getDisplayMetrics().density));
        badgeView.setVisibility(View.VISIBLE);
    }
}
