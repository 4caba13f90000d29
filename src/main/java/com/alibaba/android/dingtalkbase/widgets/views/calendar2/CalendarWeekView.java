/*
 * Lays out one week as a single row of day cells with a full-width title over them.
 * updateChildViews gets the day cells from a CalendarDayViewAdapter, offering existing children as
 * convert views, sets click handling and creates or refreshes the title TextView. setCalendarBeans
 * swaps in a new week, picks the bean on the selected weekday and then requests layout. onMeasure
 * splits the width into seven equal columns with one height for every child, and onLayout places
 * cells left to right with the title on top at the origin. The adapter must be set before any
 * update, or no cells are built.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.Calendar;
import java.util.List;

import unnamed.CalendarBean;
import unnamed.CalendarDayViewAdapter;
import unnamed.CalendarUtils;
import unnamed.ColorHelper;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * 周视图，在 {@link CalendarWeekViewPager}中使用
 *
 */
public class CalendarWeekView extends ViewGroup {
    
    /**
     * Item选中回调
     */
    public static interface OnItemSelectListener{
        /**
         * Item选中回调
         * @param selectedBean 选中的对象
         */
        void onItemSelected(CalendarBean selectedBean);
    }
    
    /**
     * Item点击回调
     */
    public static interface OnItemClickListener{
        /**
         * Item被点击
         * @param itemView view
         * @param clickedBean clicked cal bean
         */
        void onItemClick(View itemView, CalendarBean clickedBean);
    }

    public CalendarWeekView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }
    
    
    /**一行天数*/
    private int daysPerWeek = 7;
    /**
     * Width of one column, set in onMeasure to the measured width divided by daysPerWeek.
     */
    private int dayWidth;
    /**
     * Row height shared by every child: square cells unless the first child asks for a fixed
     * positive height.
     */
    private int cellHeight;
    
    /**当前周视图中包含的数据源*/

    private List<CalendarBean> weekBeans;
    /**周视图标题*/

    private TextView weekTitleView;

    /**
     * Told of a bean only when a tapped cell is a different day from the selection that cell was
     * bound with.
     */
    private OnItemSelectListener onItemSelectListener;
    private OnItemClickListener onItemClickListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no children yet, no column or height is computed and only the measurement from
        // super stands.
        final View firstChildView = getChildAt(0);
        if (firstChildView == null) {
            return;
        }
        int widthSize = View.MeasureSpec.getSize(View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY));
        // Example: 1080 px wide gives 154 px columns, and the 2 px remainder is left empty at the
        // right.
        dayWidth = widthSize / daysPerWeek;
        LayoutParams layoutParams = firstChildView.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so cells built with default parameters fall
        // back to square cells.
        if (layoutParams != null && layoutParams.height > 0) {
            cellHeight = layoutParams.height;
        } else {
            cellHeight = dayWidth;
        }
        setMeasuredDimension(widthSize, cellHeight);
        //周标题占满整行，其余日期cell各占一列
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                // The title is measured across the whole row so it covers all seven cells.
                if (childView.getId() == R.id.calendar_tv_week_id) {
                    childView.measure(View.MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
                } else {
                    childView.measure(View.MeasureSpec.makeMeasureSpec(dayWidth, MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            final View childView = getChildAt(i);
            // Stops at the first missing child rather than skipping it.
            if (childView == null) {
                break;
            }
            if (childView.getId() == R.id.calendar_tv_week_id) {
                childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            } else {
                int width = childView.getMeasuredWidth();
                int height = childView.getMeasuredHeight();
                // Columns are placed by child index, so day cells must sit at indexes 0 to 6; the
                // title, added last, is laid out separately at the origin.
                int left = i * width;
                childView.layout(left, 0, left + width, height);
            }
        }
    }
    
    /**
     * 设置周视图的Title是否可见
     */
    public void setWeekTitleVisible(boolean visible) {
        if (weekTitleView != null) {
            // INVISIBLE keeps the title measured and laid out, so toggling it does not shift the
            // cells.
            weekTitleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
    
    /**
     * 设置点击回调
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private CalendarDayViewAdapter dayViewAdapter;

    public void setICalendarDayViewAdapter(CalendarDayViewAdapter calendarDayViewAdapter) {
        this.dayViewAdapter = calendarDayViewAdapter;
    }

    /**
     * 寻找在周视图中与选中的bean同周期的item，找不到的时候取第0个item
     */
    public final CalendarBean findSameWeekdayBean(CalendarBean selectedCalendarBean) {
        // Unset or empty data yields null.
        if (weekBeans == null || weekBeans.isEmpty()) {
            return null;
        }
        final CalendarBean selectedBean;
        if (selectedCalendarBean != null) {
            Calendar selected = selectedCalendarBean.toCalendar();
            //找到周视图中相同周期的位置
            int selectedWeekday = selected.get(Calendar.DAY_OF_WEEK);
            // One Calendar is reused across the loop; copyToCalendar overwrites it for each bean.
            Calendar calendar = Calendar.getInstance();
            
            //默认取第0个
            selectedBean = weekBeans.get(0);
            // Null beans are skipped; if no weekday matches, the first bean set above is returned.
            for (CalendarBean _bean : weekBeans) {
                if (_bean != null) {
                    _bean.copyToCalendar(calendar);
                    if (calendar.get(Calendar.DAY_OF_WEEK) == selectedWeekday) {
                        return _bean;
                    }
                }
            }
        } else {
            selectedBean = weekBeans.get(0);
        }
        return selectedBean;
    }
    
    
    /**
     * 重新设置周视图中的数据源，并寻找选中的天在新的数据源{@code calendarBeans}中同周期的位置
     * @param selectedCalendarBean 当前选中的日期
     */
    public final void setCalendarBeans(List<CalendarBean> calendarBeans, CalendarBean selectedCalendarBean) {
        this.weekBeans = calendarBeans;
        // The weekday match found in this week, not the passed selection, becomes the selection
        // the cells are built around.
        final CalendarBean moveCalendarBean = findSameWeekdayBean(selectedCalendarBean);
        updateChildViews(moveCalendarBean, false);
        // Children are added with addViewInLayout, which does not request layout on its own, so
        // the new row is laid out here.
        requestLayout();
    }

    /**
     *
     * @param selectedCalendarBean 当前被选中的日期
     */
    public final void updateChildViews(final CalendarBean selectedCalendarBean, boolean forceRefresh) {
        if(dayViewAdapter == null){
            // In debug mode a missing adapter throws; otherwise the update is skipped.
            if(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG){
                throw new RuntimeException("CalendarDayViewAdapter is null,please set adapter");
            }
            return;
        }
        if (weekBeans == null) {
            return;
        }
        for (int i = 0; i < weekBeans.size(); i++) {
            final CalendarBean bean = weekBeans.get(i);
            // The existing child at the same index is offered as a convert view so the adapter can
            // rebind it; it is null on the first build.
            final View convertView = getChildAt(i);
            // selectedCalendarBean is read here, so it must not be null; forceRefresh is passed
            // straight to the adapter.
            final View childView = dayViewAdapter.getDayView(convertView, this, selectedCalendarBean.month, i, bean, selectedCalendarBean, forceRefresh);
            if (childView != null) {
                if(childView != convertView){
                    //childView与Convert不是同一个，把这个childView加进来子View群
                    ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    }
                    // A new view is inserted at the cell's own index so onLayout's index-based
                    // placement still matches.
                    addViewInLayout(childView,i,layoutParams,true);
                }
                // A new listener is set on each update, holding this cell's bean and the selection
                // passed now; the select check compares against that held selection until the next
                // update rebinds it. The click callback fires on every tap.
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        //Item点击控制
                        if (!CalendarUtils.isSameDay(bean, selectedCalendarBean)) {
                            //如果是新的item,发出选中的回调
                            if(onItemSelectListener != null){
                                onItemSelectListener.onItemSelected(bean);
                            }
                        }
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(childView,bean);
                        }
                    }
                });
            }
        }
        
        //为parentView最上层添加一个悬浮的日历周标题
        weekTitleView = (TextView) findViewById(R.id.calendar_tv_week_id);
        // The title is created once and found by id on later updates, where only its text changes.
        if (weekTitleView == null) {
            weekTitleView = new TextView(getContext());
            weekTitleView.setId(R.id.calendar_tv_week_id);
            weekTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            weekTitleView.setTextColor(ColorHelper.getColor(R.color.ui_common_level1_base_color));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            weekTitleView.setLayoutParams(layoutParams);
            weekTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
            weekTitleView.setBackgroundColor(ColorHelper.getColor(R.color.base_color_mask));
            // Stays hidden until setWeekTitleVisible shows it.
            weekTitleView.setVisibility(View.INVISIBLE);
            
            weekTitleView.setText(getWeekIndexTitle());
            // Index -1 appends it after the day cells, so the cells stay at indexes 0 to 6.
            addViewInLayout(weekTitleView,-1,layoutParams,true);
        } else {
            weekTitleView.setText(getWeekIndexTitle());
        }
    }

    /**
     * Builds the range text from the first and last beans. Within one year the year is dropped,
     * and within one month the month is written once. Across years both ends carry the year. An
     * empty list or a null end bean gives an empty string.
     */
    private String getWeekIndexTitle() {
        if (weekBeans == null || weekBeans.size() <= 0) {
            return "";
        }
        final CalendarBean firstCalendarBean = weekBeans.get(0);
        final CalendarBean lastCalendarBean = weekBeans.get(weekBeans.size() - 1);
        if (firstCalendarBean == null || lastCalendarBean == null) {
            return "";
        }
        String titleString = "";
        final long firstTime = firstCalendarBean.toCalendar().getTimeInMillis();
        final long lastTime = lastCalendarBean.toCalendar().getTimeInMillis();
        if (firstCalendarBean.year == lastCalendarBean.year) {
            String firstWeekString = DateUtils.formatDateTime(ResourceUtils.appContext, firstTime, DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NO_YEAR);
            String lastWeekString = DateUtils.formatDateTime(ResourceUtils.appContext, lastTime, DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NO_YEAR);
            // With FORMAT_NO_MONTH_DAY these give only the month text, which is used to pad or
            // strip the month inside the full dates.
            String firstMonthString = DateUtils.formatDateTime(ResourceUtils.appContext, firstTime, DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_NO_MONTH_DAY);
            String lastMonthString = DateUtils.formatDateTime(ResourceUtils.appContext, lastTime, DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_NO_MONTH_DAY);
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            // Same month: a space is put after the month in the first date and the month is
            // removed from the last. For example, if the dates format as 3月3日 and 3月9日 with month
            // text 3月, the title is 3月 3日-9日.
            if (firstCalendarBean.month == lastCalendarBean.month) {
                //如果在同一个月份，缩略显示
                titleString = sb.append(firstWeekString.replace(firstMonthString, firstMonthString + " ")).append("-").append(lastWeekString.replace(lastMonthString, "")).toString();
            } else {
                // Different months in one year: both full dates, joined by a spaced dash.
                titleString = sb.append(firstWeekString).append(" - ").append(lastWeekString).toString();
            }
        } else {
            // Across a year boundary, both dates include the year.
            final String firstWeekString = DateUtils.formatDateTime(ResourceUtils.appContext, firstTime, DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_SHOW_YEAR);
            final String lastWeekString = DateUtils.formatDateTime(ResourceUtils.appContext, lastTime, DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_SHOW_YEAR);
            titleString = DDStringBuilderProxy.getDDStringBuilder().append(firstWeekString).append(" - ").append(lastWeekString).toString();
        }
        return titleString;
    }
}
