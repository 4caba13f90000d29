package com.alibaba.android.dingtalkbase.widgets.indicator;

import android.app.Activity;
import android.support.v4.view.ViewPager;

public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {
    public PagerSlidingTabStrip(android.content.Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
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

    public interface IconTabProvider {
    }

    public interface TabListener {
    }

    public interface TabProvider {
    }

    public interface TabTitleProvider {
    }

    public interface TitleTabProvider {
    }
}
