package com.alibaba.android.dingtalkbase.widgets.indicator;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import android.app.Activity;
import android.support.v4.view.ViewPager;

public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {
    public PagerSlidingTabStrip(android.content.Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentItem(int value) {
    }

    public void setOnPageChangeListener(Activity activity) {
    }

    public void setOnPageChangeListener(Object object) {
    }

    public void setTabTitle(int value, Object object) {
    }

    public void setViewPager(ViewPager viewPager) {
    }

    public void setTextColorSeletor(int value) {
    }

    private int textSize;

    /** The tab titles' text size, in pixels. */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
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
