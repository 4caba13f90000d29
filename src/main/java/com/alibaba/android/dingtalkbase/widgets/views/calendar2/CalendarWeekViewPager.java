/*
 * Shows weeks as pages of a ViewPager around a base date, with one shared selected date that every
 * page renders. setInitialCalender builds the adapter: 576 pages with the base week at page 288,
 * each page's week being the base date plus the page offset in weeks. Week views sit in
 * cachedWeekViews keyed by position while attached and move to recycledWeekViews for reuse when
 * destroyed. The selection changes through taps in a week view, paging via
 * CalendarPageChangeListener, or selectCalendar, and refreshPages redraws the affected pages.
 * setInitialCalender must run before pages are shown, since instantiateItem reads
 * initialCalendarBean.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CalendarBean;
import unnamed.CalendarDayViewAdapter;
import unnamed.CalendarUtils;
import android.support.v4.view.PagerAdapter;

public class CalendarWeekViewPager extends MotionTrackFixedViewPager {
    
    
    /**
     * 刷新方式
     *
     */
    public static enum REFRESH_MODE{
        /**只刷新当前页*/
        CURRENT_PAGE,
        /**刷新除当前页的其他页*/
        OTHER_PAGES,
        /**刷新所有页*/
        ALL_PAGES
    }
    
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**当前Pager中已经缓存的{@link CalendarWeekView}视图，与adapter的instantiateItem中的view是同一个引用*/
    Map<Integer, CalendarWeekView> cachedWeekViews = new HashMap<Integer, CalendarWeekView>();
    /**临时缓存池*/

    Deque<CalendarWeekView> recycledWeekViews = new LinkedList<CalendarWeekView>();
    /**当前选中的日期*/
    CalendarBean selectedCalendarBean;

    /**初始化日期*/
    CalendarBean initialCalendarBean;
    /**当前item位置*/
    int currentPosition;

    /**初始化位置,从0开始计数初始日期与实际日期的周偏差位置*/
    int initialPosition = 288;
    /**是否正在设置当前项*/
    boolean isSettingCurrentItem;


    private PagerAdapter pagerAdapter;


    /**
     * External listener, told of selections made by tapping in any page.
     */
    CalendarWeekView.OnItemSelectListener onItemSelectListener;

    /**
     * Given to a week view only when it is first created; recycled views keep the adapter they
     * were built with, so set this before setInitialCalender.
     */
    CalendarDayViewAdapter dayViewAdapter;

    public interface OnPageChangePreLoadListener{
        void onPageChangePreLoad(CalendarBean selectedCalendarBean);
    }


     CalendarWeekViewPager.OnPageChangePreLoadListener onPageChangePreLoadListener;

    CalendarWeekView.OnItemClickListener onItemClickListener;

    public CalendarWeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desireHeight = 0;
        // Height is the first week view's height plus padding; with no adapter or no week view
        // yet, the pager measures 0 high.
        if(getAdapter() != null && getChildAt(0) instanceof CalendarWeekView){
            CalendarWeekView calendarWeekView = (CalendarWeekView) getChildAt(0);
            desireHeight = calendarWeekView.getMeasuredHeight()
            + getPaddingTop()
            + getPaddingBottom();
        }
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desireHeight, MeasureSpec.EXACTLY));
    }

    /**
     * 获取当前被选中的CalendarBean
     */
    public CalendarBean getSelectedCalendarBean(){
        return selectedCalendarBean;
    }
    
    /**
     * 设置是否正在设置当前项
     */
    public void setIsSetCurrentItem(boolean value) {
        // setCurrentItem sets this flag to true, and this setter is the only shown way to clear
        // it.
        isSettingCurrentItem = value;
    }
    
    /**
     * 设置对外的选中监听回调
     */
    public void setOnItemSelectListener(CalendarWeekView.OnItemSelectListener onItemSelectListener){
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * 设置翻页回调
     */
    public void setOnPageChangePreLoadListener(OnPageChangePreLoadListener onPageChangePreLoadListener){
        this.onPageChangePreLoadListener = onPageChangePreLoadListener;
    }

    /**
     * 设置点击回调
     */
    public void setOnItemClickListener(CalendarWeekView.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setICalendarDayViewAdapter(CalendarDayViewAdapter dayViewAdapter){
        this.dayViewAdapter = dayViewAdapter;
    }

    /**
     * 根据需要刷新界面
     */
    public final void refreshPages(REFRESH_MODE refreshMode){
        // CURRENT_PAGE passes forceRefresh true to the adapter; the other modes pass false.
        if(refreshMode == REFRESH_MODE.CURRENT_PAGE){
            CalendarWeekView curCalendarWeekView = cachedWeekViews.get(currentPosition);
            if(curCalendarWeekView != null){
                //更新当前视图
                curCalendarWeekView.updateChildViews(selectedCalendarBean,true);
            }
        } else if(refreshMode == REFRESH_MODE.OTHER_PAGES){
            //除当前视图外的其他视图
            final Set<Map.Entry<Integer, CalendarWeekView>> entrySet = cachedWeekViews.entrySet();
            for(Map.Entry<Integer, CalendarWeekView> entry: entrySet){
                // Skips the entry at currentPosition, so only the neighbouring pages are rebound.
                if (entry != null && entry.getKey() != null && entry.getKey() != currentPosition && entry.getValue() != null) {
                    entry.getValue().updateChildViews(selectedCalendarBean,false);
                }
            }
        } else if(refreshMode == REFRESH_MODE.ALL_PAGES){
            //刷新所有视图
            final Set<Map.Entry<Integer, CalendarWeekView>> entrySet = cachedWeekViews.entrySet();
            for(Map.Entry<Integer, CalendarWeekView> entry: entrySet){
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().updateChildViews(selectedCalendarBean,false);
                }
            }
        }
    }


    /**
     * 设置选中的新日期，并刷新当前页或翻页
     * @param selected_CalendarBean     选中的CalendarBean
     * @param enableAnimation       是否启用动画
     */
    public final void selectCalendar(CalendarBean selected_CalendarBean, boolean enableAnimation) {
        // The offset is taken from the old selection before it is overwritten.
        int weekDifference = CalendarUtils.getWeekOffset(selectedCalendarBean, selected_CalendarBean);
        selectedCalendarBean = selected_CalendarBean;
        if (weekDifference == 0) {
            refreshPages(REFRESH_MODE.CURRENT_PAGE);
        } else {
            // Within five weeks the pager scrolls by that many pages: a date three weeks ahead,
            // seen from page 288, moves to page 291. Larger jumps rebuild the adapter around the
            // new date, back at page 288.
            if(weekDifference >= -5 && weekDifference <= 5){
                setCurrentItem(currentPosition + weekDifference, enableAnimation);
            } else {
                //相差超过5周时以选中日期重新初始化
                setInitialCalender(selectedCalendarBean);
            }
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Set before delegating, so it is already true while super dispatches page selection.
        isSettingCurrentItem = true;
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * 设置基准日期
     */
    public void setInitialCalender(CalendarBean calendarBean){
        // Rebasing also resets the selection to the base date.
        this.initialCalendarBean = calendarBean;
        this.selectedCalendarBean = calendarBean;
        pagerAdapter = new PagerAdapter() {
            @Override
            public final int getCount() {
                // 576 pages with the base week at 288 allow 288 weeks of paging in each direction.
                return 576;
            }

            // Page objects are the Integer positions returned by instantiateItem, so the view is
            // looked up by that key.
            @Override
            public final boolean isViewFromObject(View view, Object object) {
                //得到当前界面的view,这里根据界面传回来的view来找到当前的view,和下面的instantiateItem方法的View互为key和value
                return view==cachedWeekViews.get(object);
            }

            @Override
            public final int getItemPosition(Object object) {
                //非当前页返回POSITION_NONE(-2)，当前页返回POSITION_UNCHANGED(-1)
                if (object instanceof Integer && ((Integer) object).intValue() != currentPosition) {
                    // POSITION_NONE makes ViewPager destroy and re-instantiate those pages on
                    // notifyDataSetChanged, rebuilding their weeks from the current state.
                    return -2;
                }
                return -1;
            }

            @Override
            public final Object instantiateItem(ViewGroup container, int position) {
                //这个方法是在将要出现的时候被调用的
                // 给当前的界面设置数据
                final Context context = container.getContext();
                CalendarWeekView calendarWeekView;
                // An empty pool or a null head means a new view is built and wired here; otherwise
                // the head view is reused with the listeners and adapter it already has.
                if (recycledWeekViews.isEmpty() || recycledWeekViews.getFirst() == null) {
                    calendarWeekView = new CalendarWeekView(context);
                    calendarWeekView.setOnItemSelectListener(new CalendarWeekView.OnItemSelectListener() {
                        @Override
                        public final void onItemSelected(CalendarBean bean) {
                            boolean hasWeekdayChanged = false;
                            //选中项与原选中项不在同一周时需要刷新所有页
                            if (!CalendarUtils.isSameWeek(bean, selectedCalendarBean)) {
                                hasWeekdayChanged = true;
                            }
                            CalendarWeekViewPager.this.selectedCalendarBean = bean;
                            //回调
                            if(onItemSelectListener != null){
                                onItemSelectListener.onItemSelected(bean);
                            }
                            
                            //刷新
                            if(hasWeekdayChanged){
                                refreshPages(REFRESH_MODE.ALL_PAGES);
                            } else {
                                refreshPages(REFRESH_MODE.CURRENT_PAGE);
                            }
                        }
                    });
                    
                    calendarWeekView.setOnItemClickListener(new CalendarWeekView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, CalendarBean clickedBean) {
                            //回调
                            if(onItemClickListener != null){
                                onItemClickListener.onItemClick(itemView,clickedBean);
                            }
                        }
                    });
                    
                    calendarWeekView.setICalendarDayViewAdapter(dayViewAdapter);
                } else {
                    calendarWeekView = recycledWeekViews.removeFirst();
                }
                //计算该页对应的日期
                final Calendar calendar = Calendar.getInstance();
                calendar.set(initialCalendarBean.year, initialCalendarBean.month, initialCalendarBean.day);
                // Example: position 290 shows the week two weeks after the base date, and position
                // 0 the week 288 weeks before it.
                calendar.add(Calendar.WEEK_OF_YEAR, position - initialPosition);
                final List<CalendarBean> beans = CalendarUtils.getWeekBeans(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                // Each page picks the bean on the selected weekday from its own week.
                calendarWeekView.setCalendarBeans(beans, selectedCalendarBean);
                container.addView(calendarWeekView);
                // Cached under the position that is returned as the page object, which
                // isViewFromObject and destroyItem use as the key.
                cachedWeekViews.put(position,calendarWeekView);

                return position;
            }

            @Override
            public final void destroyItem(ViewGroup container, int position, Object object) {

                //填充CalendarWeekView缓存池并清除缓存
                container.removeView(cachedWeekViews.get(object));
                // The destroyed view goes to the back of the pool, and instantiateItem takes views
                // from the front.
                recycledWeekViews.addLast(cachedWeekViews.get(object));
                cachedWeekViews.remove(object);
            }
        };
        setAdapter(pagerAdapter);
        // Starts at the base week; setCurrentItem also raises isSettingCurrentItem.
        setCurrentItem(initialPosition, false);
        // Keeps up to five pages on each side attached, and therefore present in cachedWeekViews.
        setOffscreenPageLimit(5);
    }
}
