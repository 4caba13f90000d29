/*
 * Lays out one HomeBottomTabButton per entry of NAMES in a horizontal row, with equal widths. It
 * takes a pager's callbacks so the pages can be mirrored onto the tabs: onPageSelected marks
 * exactly one button selected, and onPageScrollStateChanged only records the state.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.rimet.R;

/** The home screen's bottom bar: five tabs (messages, Ding, work, contacts, me); the selected one is marked. */
public class HomeBottomTab extends LinearLayout {
    private static final int[] NAMES = {R.string.home_tab_session, R.string.home_tab_ding, R.string.home_tab_work,
            R.string.home_tab_contact, R.string.home_tab_mine};
    /**
     * The array is sized from NAMES, so adding a name adds a button. getButton does no bounds
     * check, so a position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private final HomeBottomTabButton[] buttons = new HomeBottomTabButton[NAMES.length];
    private int scrollState;

    public HomeBottomTab(Context context) {
        this(context, null);
    }

    public HomeBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            HomeBottomTabButton button = new HomeBottomTabButton(context);
            button.setText(context.getString(NAMES[i]));
            buttons[i] = button;
            // A width of 0 with weight 1 splits the bar's width equally among the five tabs,
            // whatever their text lengths.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        }
    }

    public int getButtonsCount() {
        return buttons.length;
    }

    public HomeBottomTabButton getButton(int position) {
        return buttons[position];
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Deselects every other button in the same pass, so a position outside the range leaves no
        // tab marked.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(i == position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }
}
