/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager stores the pager, hooks a
 * page-change listener into it and calls notifyDataSetChanged, which builds one equal-width tab
 * per adapter page. Tapping a tab sets the pager's current item; the pager's selection callback
 * then marks the matching tab through select, and each callback is passed on to userListener. Text
 * colour and size are kept in fields so that rebuilt tabs get them, and their setters also restyle
 * the tabs already built.
 */
package com.alibaba.android.dingtalkbase.widgets.indicator;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs above a ViewPager: one title a page (from the pager's adapter); tapping a tab shows its
 * page, and the page shown marks its tab selected. Page changes are handed on to the listener set.
 */
public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {
    /**
     * The scroll view's only child; child i is the tab for page i, which select and setTabTitle
     * rely on.
     */
    private final LinearLayout tabs;
    private ViewPager pager;
    /**
     * Set only through setOnPageChangeListener; while it is null, page events are not passed on.
     */
    private ViewPager.OnPageChangeListener userListener;
    /**
     * While this is null, new tabs keep the default text colours.
     */
    private ColorStateList textColors;
    /**
     * In pixels; 0, the default, leaves new tabs at their default size.
     */
    private int textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to at least the strip's width, so the equal weights spread the
        // tabs across the whole strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        // A null pager is stored, so later rebuilds produce no tabs, but the tabs already built
        // stay until notifyDataSetChanged runs.
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (userListener != null) {
                    userListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the tab before passing the event on, so the listener already sees the new
                // tab selected.
                select(position);
                if (userListener != null) {
                    userListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userListener != null) {
                    userListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // The old tabs are dropped first, so with no pager or no adapter the strip ends up empty.
        tabs.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            // PagerAdapter's default getPageTitle returns null, which leaves the tab blank.
            tab.setText(adapter.getPageTitle(i));
            if (textColors != null) {
                tab.setTextColor(textColors);
            }
            // A textSize of 0 or less is not applied, so the tab keeps its default size.
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only asks the pager to move; the tab gets marked when the pager reports
                    // the selection through onPageSelected.
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. a quarter each for four tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // New tabs start unselected, so the pager's current page is marked here.
        select(pager.getCurrentItem());
    }

    /**
     * Selects only the tab at position; a position outside the tabs, e.g. -1, leaves every tab
     * unselected.
     */
    void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    public void setCurrentItem(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        // Also marks the tab directly, so the strip still follows when no pager is set.
        select(position);
    }

    /** The listener told of page changes; an activity that is one may be given. */
    public void setOnPageChangeListener(Activity activity) {
        // The cast picks the Object overload; without it this method would call itself.
        setOnPageChangeListener((Object) activity);
    }

    public void setOnPageChangeListener(Object listener) {
        // Anything that is not an OnPageChangeListener, null included, clears the listener.
        userListener = listener instanceof ViewPager.OnPageChangeListener ? (ViewPager.OnPageChangeListener) listener : null;
    }

    /** Changes one tab's title (a string resource id or the text). */
    public void setTabTitle(int position, Object title) {
        // Positions outside the tabs built so far are ignored.
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        TextView tab = (TextView) tabs.getChildAt(position);
        if (title instanceof Integer) {
            // Unboxing selects TextView.setText(int), so the number is treated as a string
            // resource id rather than shown as digits.
            tab.setText((Integer) title);
        } else {
            tab.setText(title == null ? null : title.toString());
        }
    }

    public void setTabText(int position, String text) {
        setTabTitle(position, text);
    }

    /** The tab titles' colours, by state (a colour state list resource). */
    public void setTextColorSeletor(int colorStateListResId) {
        // Stored for tabs built later and applied to the current ones now; a colour state list
        // lets a tab's colour change when select calls setSelected on it.
        textColors = getResources().getColorStateList(colorStateListResId);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(textColors);
        }
    }

    /** The tab titles' text size, in pixels. */
    public void setTextSize(int textSizePx) {
        // Kept for later rebuilds, which use it only when it is above 0, and applied to the
        // existing tabs now.
        this.textSize = textSizePx;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public int getTextSize() {
        return textSize;
    }

    public interface IconTabProvider {

        int getCount();

        Fragment getItem(int position);

        CharSequence getPageTitle(int position);
    }

    public interface TabListener {

        int getCount();

        Fragment getItem(int position);

        CharSequence getPageTitle(int position);
    }

    public interface TabProvider {

        int getCount();

        Fragment getItem(int position);

        CharSequence getPageTitle(int position);
    }

    public interface TabTitleProvider {

        int getCount();

        Fragment getItem(int position);

        CharSequence getPageTitle(int position);
    }

    public interface TitleTabProvider {

        int getCount();

        Fragment getItem(int position);

        CharSequence getPageTitle(int position);

        void setPrimaryItem(ViewGroup container, int position, Object object);
    }
}
