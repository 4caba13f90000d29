package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the home screen's bottom bar: its name, its badge (a count, or a dot when the count is
 * negative) and its selected state.
 */
public class HomeBottomTabButton extends LinearLayout {
    private final TextView textView;
    private final TextView badgeView;
    public String largeIcon;
    public int badgeType;
    public int badgeCount;
    public int badgeTotal;

    public HomeBottomTabButton(Context context) {
        this(context, null);
    }

    public HomeBottomTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.RED);
        badgeView.setVisibility(GONE);
        addView(badgeView);
        addView(textView);
        setMinimumHeight((int) (56 * context.getResources().getDisplayMetrics().density));
        setClickable(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** The icon of the organisation whose work tab this is (a media id or link). */
    public void setLargeIcon(String icon) {
        this.largeIcon = icon;
    }

    /** Shows the count, a dot when it is negative, nothing when it is 0; the total is kept for the description. */
    public void setBadge(int type, int count, int total) {
        this.badgeType = type;
        this.badgeCount = count;
        this.badgeTotal = total;
        if (count > 0) {
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
            badgeView.setVisibility(VISIBLE);
        } else if (count < 0) {
            badgeView.setText("");
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
        setContentDescription(TextUtils.isEmpty(textView.getText()) ? null : textView.getText() + " " + Math.max(count, 0));
    }

    public String getBadgeText() {
        return badgeView.getVisibility() == VISIBLE ? badgeView.getText().toString() : "";
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setTextColor(selected ? Color.rgb(0x32, 0x96, 0xFA) : Color.DKGRAY);
    }
}
