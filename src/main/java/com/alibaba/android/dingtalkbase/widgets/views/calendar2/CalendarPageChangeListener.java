/*
 * Keeps the week pager's selection in step with horizontal paging. When a page is selected, it
 * records the position and moves the selected date to the same weekday in the newly shown week. It
 * then notifies the item-select listener, redraws the current page, passes the selection to
 * CalendarSelector and notifies the preload listener, all through the pager's shared fields.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.support.v4.view.ViewPager;

import unnamed.CalendarBean;
import unnamed.CalendarSelector;
import unnamed.CalendarUtils;

/**
 * 横向翻页监听
 */
public final class CalendarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CalendarWeekViewPager pager;
    
    public CalendarPageChangeListener(CalendarWeekViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // Must be written before refreshPages, which looks up the page to redraw by
        // currentPosition.
        pager.currentPosition = position;
        //获取当前的视图
        CalendarWeekView curCalendarWeekView = pager.cachedWeekViews.get(position);
        // A page that has not been instantiated has no cached view, and then nothing below runs.
        if(curCalendarWeekView != null){
            //计算新的周期样的CalendarBean，在新周期的视图中
            CalendarBean moveCalendarBean = curCalendarWeekView.findSameWeekdayBean(pager.selectedCalendarBean);
            // The selection is replaced only when the bean found in the new page is not reported
            // as the same week as the current selection.
            if (!CalendarUtils.isSameWeek(moveCalendarBean, pager.selectedCalendarBean)) {
                //同一周期的比较
                pager.selectedCalendarBean = moveCalendarBean;
            }
            
            //选中Item回调
            if(pager.onItemSelectListener != null){
                pager.onItemSelectListener.onItemSelected(pager.selectedCalendarBean);
            }
            
            //刷新当前界面
            pager.refreshPages(CalendarWeekViewPager.REFRESH_MODE.CURRENT_PAGE);
            
            //更新选中日期状态到CalendarSelector
            CalendarSelector.getInstance().setSelectedBean(pager.selectedCalendarBean);
            
            //预加载回调
            if(pager.onPageChangePreLoadListener != null){
                pager.onPageChangePreLoadListener.onPageChangePreLoad(pager.selectedCalendarBean);
            }
        }
    }
}
