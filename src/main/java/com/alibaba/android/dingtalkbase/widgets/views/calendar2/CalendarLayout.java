/*
 * Hosts a calendar that folds between a full month grid and a single week row, with a list area
 * below that follows the fold. Vertical drags are taken in onInterceptTouchEvent and applied in
 * onTouchEvent through scrollContent. On release, switchToMonth or switchToWeek starts a scroller,
 * and computeScroll replays it frame by frame into scrollContent. The month pager, the switcher
 * and the bottom view move under separate clamps, and when a fold to week ends the week pager
 * replaces the month pager. Heights recorded in onMeasure feed every later step, calendarViewType
 * holds the target mode, and a handler keeps the two pagers' selected day in step after page
 * scrolls.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.widgets.views.calendar2.CalendarViewConsts.CALENDAR_VIEW_TYPE;

import unnamed.CalendarBean;
import unnamed.CalendarUtils;
import unnamed.DimenValues;
import com.alibaba.android.rimet.R;
import unnamed.ScrollerCompat;
import unnamed.ViewAnimUtils;
import unnamed.ViewHitUtils;

public class CalendarLayout extends FrameLayout {
    /**
     * Quintic ease-out: with t = input - 1 the result is t^5 + 1, so 0 maps to 0 and 1 maps to 1,
     * while 0.5 already maps to 0.96875. The fold moves fast at first and slows into place.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        public final float getInterpolation(float input) {
            float t = input - 1.0f;
            return (float) Math.pow(t, 5.0) + 1.0f;
        }
    };
    /**
     * Measured heights of the month pager, week pager and switcher, refreshed on each onMeasure
     * and used as the fixed ends of the clamps in scrollContent.
     */
    private int monthHeight;
    private int weekHeight;
    private int switcherHeight;
    CalendarMonthViewPager monthPager;
    CalendarWeekViewPager weekPager;
    private ImageView weekMonthSwitcher;
    private ViewGroup bottomView;
    private View emptyListView;
    private View emptyLayout;
    private ListView listView;
    /**
     * Target mode. switchToMonth and switchToWeek set it before their animation starts, so during
     * a fold it names where the layout is heading, not what is on screen.
     */
    CALENDAR_VIEW_TYPE calendarViewType = CALENDAR_VIEW_TYPE.MONTH;
    /**
     * Release threshold. A drag that leaves the bottom view less than this far from the current
     * mode's rest position snaps back.
     */
    private int halfWeekHeight;
    /**
     * Top of the bottom view. onMeasure derives it from the mode, and computeScroll overwrites it
     * with the bottom view's live top on each call.
     */
    private int topAreaHeight;
    private boolean enableSwitch = true;
    private int touchSlop;
    /**
     * Last width spec from onMeasure, reused when onTouchEvent remeasures the bottom view outside
     * a measure pass.
     */
    private int widthMeasureSpec;
    /**
     * Height the bottom view needs when only the week row and the switcher sit above it.
     */
    private int bottomMaxHeight;
    /**
     * Scratch objects reused on every call. getMonthSelectRectTop returns a value read from
     * tempRect, so it keeps the last hit rect it found.
     */
    private Rect tempRect;
    private int[] screenLocation;
    private ScrollerCompat scroller;
    /**
     * Scroller position already applied to the views. computeScroll turns the difference to the
     * current position into a pixel delta.
     */
    private int lastScrollY;
    /**
     * True while a settle animation runs. Touch events are swallowed during that time.
     */
    private boolean isScrolling;
    /**
     * Last touch position. Moves overwrite it, so each delta is measured from the previous event
     * rather than from the down.
     */
    private int downX;
    private int downY;
    private boolean isTouchInBottomView;
    private CalendarScrollListener scrollListener;
    private CalendarLayoutListener layoutListener;
    private CalendarSwitchListener switchListener;
    private CalendarLayoutDelegate layoutDelegate;
    private PageChangeListener pageChangeListener;
    private CalendarSelectListener itemSelectListener;
    private CalendarClickListener itemClickListener;
    private SwitchHandler switchHandler;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CalendarLayout, 0, 0);
            try {
                // Attribute value 1 starts in week mode. Any other value, or a missing attribute,
                // starts in month mode.
                int type = a.getInt(R.styleable.CalendarLayout_c_initial_type, 0);
                calendarViewType = type == 1 ? CALENDAR_VIEW_TYPE.WEEK : CALENDAR_VIEW_TYPE.MONTH;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
        touchSlop = DimenValues.dp2;
        tempRect = new Rect();
        screenLocation = new int[2];
        switchHandler = new SwitchHandler();
        // The scroller only supplies a y position; computeScroll converts it into pixel steps.
        scroller = new ScrollerCompat(getContext(), scrollInterpolator);
    }

    public void setCalendarLayoutListener(CalendarLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setCalendarLayoutDelegate(CalendarLayoutDelegate layoutDelegate) {
        this.layoutDelegate = layoutDelegate;
    }

    /**
     * Turning switching off also folds the calendar to week. With it off, onInterceptTouchEvent
     * never takes a drag, but the switcher click still works.
     */
    public void setEnableSwitch(boolean enableSwitch) {
        this.enableSwitch = enableSwitch;
        if (!this.enableSwitch) {
            this.switchToWeek(false);
        }

    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be the month pager, or inflation fails with a RuntimeException. The
        // other children are resolved by id.
        if (!(this.getChildAt(0) instanceof CalendarMonthViewPager)) {
            throw new RuntimeException("first child should be CalendarMonthViewPager.");
        } else {
            this.monthPager = (CalendarMonthViewPager) this.findViewById(R.id.calendar_month_pager);
            this.monthPager.setShowMonthIndex(true);
            this.weekPager = (CalendarWeekViewPager) this.findViewById(R.id.calendar_week_pager);
            this.weekMonthSwitcher = (ImageView) this.findViewById(R.id.calendar_week_month_switcher);
            this.bottomView = (ViewGroup) this.findViewById(R.id.calendar_bottom_view);
            this.listView = (ListView) this.findViewById(R.id.calendar_list_view);
            this.emptyListView = this.findViewById(R.id.calendar_ll_list_empty_view);
            this.emptyLayout = this.findViewById(R.id.empty_layout);
            // Both pagers page over 300 ms.
            ViewAnimUtils.setScrollDuration(this.monthPager, 300);
            ViewAnimUtils.setScrollDuration(this.weekPager, 300);
            // Initial visibility follows the mode: a down arrow while in week mode, an up arrow in
            // month mode.
            if (this.calendarViewType == CALENDAR_VIEW_TYPE.WEEK) {
                this.weekPager.setVisibility(View.VISIBLE);
                this.monthPager.setVisibility(View.GONE);
                this.weekMonthSwitcher.setImageResource(R.drawable.calendar_arrow_shape_down);
            } else {
                this.weekPager.setVisibility(View.GONE);
                this.monthPager.setVisibility(View.VISIBLE);
                this.weekMonthSwitcher.setImageResource(R.drawable.calendar_arrow_shape_up);
            }

            this.itemClickListener = new CalendarClickListener();
            this.itemSelectListener = new CalendarSelectListener();
            this.pageChangeListener = new PageChangeListener();
            // Both pagers share one click, select and page-change listener, so both report into
            // the same handler messages.
            this.monthPager.setOnItemClickListener(this.itemClickListener);
            this.monthPager.setOnItemSelectListener(this.itemSelectListener);
            this.monthPager.addOnPageChangeListener(this.pageChangeListener);
            this.weekPager.setOnItemClickListener(this.itemClickListener);
            this.weekPager.setOnItemSelectListener(this.itemSelectListener);
            this.weekPager.addOnPageChangeListener(this.pageChangeListener);
            this.weekMonthSwitcher.setOnClickListener(new OnClickListener() {
                public final void onClick(View v) {
                    // In week mode the month pager is hidden. It first takes the week pager's
                    // selected day and replaces it on screen, then switchToMonth animates the
                    // unfold.
                    if (CalendarLayout.this.calendarViewType == CALENDAR_VIEW_TYPE.WEEK) {
                        if (CalendarLayout.this.monthPager.getVisibility() == View.GONE) {
                            CalendarLayout.this.monthPager.selectCalendar(CalendarLayout.this.weekPager.getSelectedCalendarBean(), true, false);
                            CalendarLayout.this.monthPager.setVisibility(View.VISIBLE);
                            CalendarLayout.this.weekPager.setVisibility(View.GONE);
                        }

                        CalendarLayout.this.switchToMonth(true);
                    } else {
                        CalendarLayout.this.switchToWeek(true);
                    }

                }
            });
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = this.getChildAt(0);
        if (child != null) {
            this.weekHeight = this.weekPager.getMeasuredHeight();
            this.monthHeight = this.monthPager.getMeasuredHeight();
            this.switcherHeight = this.weekMonthSwitcher.getMeasuredHeight();
            this.halfWeekHeight = this.weekHeight / 2;
            // Only the current mode's pager counts toward the top area.
            this.topAreaHeight = (this.calendarViewType == CALENDAR_VIEW_TYPE.WEEK ? this.weekHeight : this.monthHeight) + this.switcherHeight;
            this.widthMeasureSpec = widthMeasureSpec;
            // Example: height 1000, week 100, month 500 and switcher 40 in month mode give
            // topAreaHeight 540, a bottom spec of 460 and bottomMaxHeight 860.
            this.bottomMaxHeight = MeasureSpec.getSize(heightMeasureSpec) - this.weekHeight - this.switcherHeight;
            // The bottom view and the empty view get the height left below the top area.
            int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - this.topAreaHeight, 1073741824);
            this.bottomView.measure(this.widthMeasureSpec, heightSpec);
            this.emptyListView.measure(this.widthMeasureSpec, heightSpec);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The month pager keeps its full height from the top. In week mode it is shifted up by the
        // selected row's top, so that row ends at y 0.
        this.monthPager.layout(0, 0, right - left, this.monthHeight);
        if (this.calendarViewType == CALENDAR_VIEW_TYPE.WEEK) {
            ViewCompat.offsetTopAndBottom(this.monthPager, -this.getMonthSelectRectTop());
        }

        // The switcher ends at topAreaHeight, and both bottom views fill the space below it to the
        // bottom edge.
        this.weekMonthSwitcher.layout(0, this.topAreaHeight - this.switcherHeight, right - left, this.topAreaHeight);
        this.bottomView.layout(0, this.topAreaHeight, right - left, bottom - top);
        this.emptyListView.layout(0, this.topAreaHeight, right - left, bottom - top);
        // Clears the recentering; scrollContent reapplies it while the empty view moves.
        this.emptyLayout.setTranslationY(0.0F);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.enableSwitch) {
            return false;
        } else if (this.isScrolling) {
            return true;
        } else {
            boolean result = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = (int) ev.getX();
                    this.downY = (int) ev.getY();
                    // The bottom view hit test works in screen coordinates, so this layout's
                    // screen position is added to the local down point.
                    this.getLocationOnScreen(this.screenLocation);
                    this.isTouchInBottomView = ViewHitUtils.isPointInView(this.bottomView, this.screenLocation[0] + this.downX, this.screenLocation[1] + this.downY, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int actionX = (int) ev.getX();
                    int actionY = (int) ev.getY();
                    int deltaX = actionX - this.downX;
                    int deltaY = actionY - this.downY;
                    // A move is taken only when its vertical part exceeds touchSlop and outweighs
                    // the horizontal part. Horizontal page swipes therefore reach the pagers.
                    if (Math.abs(deltaY) > this.touchSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
                        result = true;
                        // Inside the bottom view the list keeps the gesture in three cases: a drag
                        // down while already in month mode, a drag up while already in week mode,
                        // or either direction while the list is scrolled away from its top.
                        if (this.isTouchInBottomView) {
                            if (deltaY > 0) {
                                if (this.calendarViewType == CALENDAR_VIEW_TYPE.MONTH || this.isListScrolled()) {
                                    result = false;
                                }
                            } else if (this.calendarViewType == CALENDAR_VIEW_TYPE.WEEK || this.isListScrolled()) {
                                result = false;
                            }
                        }
                    }

                    this.downX = actionX;
                    this.downY = actionY;
                // Falls through to an empty case; nothing is done on up.
                case MotionEvent.ACTION_UP:
            }

            return result;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isScrolling) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int checkY = (int) event.getY();
                    // First move from week mode. The month pager takes the week pager's selection,
                    // is shifted up so the selected row sits at the top, and replaces the week
                    // pager. This event moves nothing.
                    if (this.monthPager.getVisibility() == View.GONE) {
                        this.monthPager.selectCalendar(this.weekPager.getSelectedCalendarBean(), true, false);
                        ViewCompat.offsetTopAndBottom(this.monthPager, -this.getMonthSelectRectTop());
                        this.monthPager.setVisibility(View.VISIBLE);
                        this.weekPager.setVisibility(View.GONE);
                    } else if ((this.bottomView.getY() != this.monthHeight) && this.bottomView.getMeasuredHeight() != this.bottomMaxHeight) {
                        this.bottomView.measure(this.widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.bottomMaxHeight, 1073741824));
                    } else {
                        // Otherwise the drag delta goes to scrollContent, which clamps it.
                        int offsetY = checkY - this.downY;
                        if (offsetY != 0) {
                            this.scrollContent(offsetY);
                        }
                    }

                    this.downY = checkY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release the layout settles by distance from the current mode's rest
                    // position. Example with week 100, month 500 and switcher 40 in month mode: a
                    // bottom view dragged up to 510 is 30 away, under 50, so it returns to month.
                    // Dragged to 340 it is 200 away and switches to week.
                    boolean randomTrig = Math.abs(this.getDistanceY()) < this.halfWeekHeight;
                    boolean firstShowWeek;
                    if (this.calendarViewType == CALENDAR_VIEW_TYPE.MONTH) {
                        firstShowWeek = true;
                    } else {
                        firstShowWeek = false;
                    }

                    boolean shouldChangeToWeek;
                    // shouldChangeToWeek true selects switchToMonth. That happens for month mode
                    // with a short drag, or week mode with a long one.
                    if (randomTrig) {
                        shouldChangeToWeek = firstShowWeek;
                    } else {
                        shouldChangeToWeek = !firstShowWeek;
                    }

                    if (shouldChangeToWeek) {
                        this.switchToMonth(false);
                    } else {
                        this.switchToWeek(false);
                    }
                // Falls through so every event is consumed.
                default:
                    return true;
            }
        }

        return true;
    }

    public void computeScroll() {
        super.computeScroll();
        // Runs on every draw and mirrors the bottom view's live top into topAreaHeight.
        this.topAreaHeight = this.bottomView.getTop();
        int newScrollY = this.scroller.scroller.getCurrY();
        boolean keepScrolling = this.scroller.scroller.computeScrollOffset();
        if (keepScrolling) {
            this.isScrolling = true;
            // The scroller starts at 0, so this delta is the step since the last applied position.
            int distance = newScrollY - this.lastScrollY;
            this.lastScrollY = newScrollY;
            this.scrollContent(distance);

            // Schedules the next frame so the animation continues.
            ViewCompat.postInvalidateOnAnimation(this);
        }

        // Once the applied position reaches the target, the scroller is stopped and the finish
        // branch below runs in the same call.
        if (keepScrolling && newScrollY == this.scroller.scroller.getFinalY()) {
            this.scroller.scroller.abortAnimation();
            keepScrolling = false;
            if (this.switchListener != null) {
                CALENDAR_VIEW_TYPE type = CALENDAR_VIEW_TYPE.WEEK;
            }
        }

        if (!keepScrolling) {
            // Only after an animation does this swap in the week pager (in week mode) and request
            // a layout, so onMeasure and onLayout rebuild positions from the new mode.
            if (this.isScrolling) {
                if (this.calendarViewType == CALENDAR_VIEW_TYPE.WEEK) {
                    if (this.weekPager.getVisibility() != View.VISIBLE) {
                        // The week pager takes the month selection only if it was hidden.
                        this.weekPager.selectCalendar(this.monthPager.getSelectedCalendarBean(), false);
                    }

                    this.weekPager.setVisibility(View.VISIBLE);
                    this.monthPager.setVisibility(View.GONE);
                }

                this.requestLayout();
            }

            this.lastScrollY = 0;
            this.isScrolling = false;
        }

    }

    private boolean isListScrolled() {
        boolean result = false;
        // A delegate, when set, decides alone. Otherwise the list counts as scrolled when its
        // first child is not at top 0 or is not adapter position 0. An empty list has no child and
        // counts as not scrolled.
        if (this.layoutDelegate != null) {
            result = this.layoutDelegate.isContentScrolled();
        } else {
            View itemView = this.listView.getChildAt(0);
            if (itemView != null && (itemView.getTop() != 0 || this.listView.getPositionForView(itemView) != 0)) {
                result = true;
            }
        }

        return result;
    }

    private int getDistanceY() {
        // Signed distance from the bottom view's current top to its rest top in the current mode;
        // a positive value means it must move down. Example: month mode with month 500, switcher
        // 40 and the bottom view at 140 gives 400.
        int shouldScrollTop = (this.calendarViewType == CALENDAR_VIEW_TYPE.MONTH ? this.monthHeight : this.weekHeight) + this.switcherHeight;
        return shouldScrollTop - this.bottomView.getTop();
    }

    private void switchToMonth(boolean isClick) {
        // The mode is set first so getDistanceY measures toward the month rest position.
        this.calendarViewType = CALENDAR_VIEW_TYPE.MONTH;
        int distanceY = this.getDistanceY();
        if (distanceY != 0) {
            int duration = this.getAnimDuration(distanceY);
            // Aborting drops any fold still running. The new scroll runs from 0 to distanceY, and
            // computeScroll feeds its steps into scrollContent.
            this.scroller.scroller.abortAnimation();
            this.scroller.startScroll(0, 0, 0, distanceY, duration);
            this.invalidate();
        } else {
            // Already at rest, so a relayout is enough.
            this.requestLayout();
        }

        if (this.layoutListener != null) {
            this.layoutListener.onSwitchToMonth(isClick);
        }

        this.weekMonthSwitcher.setImageResource(R.drawable.calendar_arrow_shape_up);
    }

    private void switchToWeek(boolean isClick) {
        this.calendarViewType = CALENDAR_VIEW_TYPE.WEEK;
        int distanceY = this.getDistanceY();
        if (distanceY != 0) {
            int duration = this.getAnimDuration(distanceY);
            this.scroller.scroller.abortAnimation();
            this.scroller.startScroll(0, 0, 0, distanceY, duration);
            this.invalidate();
        } else {
            // With nothing to animate, computeScroll's finish branch would not swap the pagers, so
            // the swap happens here.
            if (this.weekPager.getVisibility() != View.VISIBLE) {
                this.weekPager.selectCalendar(this.monthPager.getSelectedCalendarBean(), false);
            }

            this.weekPager.setVisibility(View.VISIBLE);
            this.monthPager.setVisibility(View.GONE);
            this.requestLayout();
        }

        if (this.layoutListener != null) {
            this.layoutListener.onSwitchToWeek(isClick);
        }

        this.weekMonthSwitcher.setImageResource(R.drawable.calendar_arrow_shape_down);
    }

    private void scrollContent(int distanceY) {
        int monthSelectRectTop = monthPager.getTop();
        // The month pager moves between 0 and minus the selected row's top. It stops once that row
        // reaches the top, while the bottom view keeps rising.
        int realScrollDistance = clampDistance(monthSelectRectTop, distanceY, -getMonthSelectRectTop(), 0);
        if (realScrollDistance != 0) {
            ViewCompat.offsetTopAndBottom(monthPager, realScrollDistance);
        }

        int switcherTop = weekMonthSwitcher.getTop();
        // The switcher top stays between weekHeight and monthHeight.
        realScrollDistance = clampDistance(switcherTop, distanceY, weekHeight, monthHeight);
        if (realScrollDistance != 0) {
            ViewCompat.offsetTopAndBottom(weekMonthSwitcher, realScrollDistance);
        }

        int maxDistance = getMaxDistance();
        // oldTop is the bottom view's offset from its month rest top, kept between -maxDistance
        // and 0. Example: month 500, week 100, switcher 40, the bottom view at 540 and a delta of
        // -600 clamp to -400, leaving the top at 140.
        int oldTop = bottomView.getTop() - monthHeight - switcherHeight;
        realScrollDistance = clampDistance(oldTop, distanceY, -maxDistance, 0);
        if (realScrollDistance != 0) {
            // offsetView moves only the top edge, so the bottom view grows as it rises.
            offsetView(bottomView, realScrollDistance);
            if (emptyListView.getVisibility() == View.VISIBLE) {
                offsetView(emptyListView, realScrollDistance);
                // Recenters the empty layout vertically inside the resized empty view.
                emptyLayout.setTranslationY((emptyListView.getHeight() - emptyLayout.getHeight()) / 2);
            }
        }

        // progress from the week layout (0) to the month layout (1)
        float scrollDistance = weekMonthSwitcher.getTop() - weekHeight;
        // Example: switcher top 300 with week 100 and maxDistance 400 gives 0.5.
        float progress = scrollDistance / maxDistance;
        setMonthIndexAlpha(progress);
    }

    private int getAnimDuration(int distanceY) {
        int duration;
        if (distanceY == 0) {
            duration = 0;
        } else {
            // Duration is 256 ms times one plus the fraction of the full fold, capped at 600. A
            // full fold of 400 on a 400 range gives 512 ms and half of it gives 384 ms.
            float distanceRatio = (float) Math.abs(distanceY) / (float) this.getMaxDistance();
            duration = Math.min((int) ((1.0F + distanceRatio) * 256.0F), 600);
        }

        return duration;
    }

    /**
     * Unlike offsetTopAndBottom, only the top moves and the bottom edge stays. A negative offset
     * therefore makes the view taller by that amount.
     */
    private static void offsetView(View view, int offset) {
        if (view != null) {
            int oldTop = view.getTop();
            int realOffset = offset;
            view.layout(view.getLeft(), oldTop + realOffset, view.getRight(), view.getBottom());
        }
    }

    /**
     * Difference between the month and week heights, the full travel of a fold.
     */
    private int getMaxDistance() {
        return monthHeight - weekHeight;
    }

    // Top of the child at the selected position in the current month page.
    private int getMonthSelectRectTop() {
        Rect selectRect = this.tempRect;
        CalendarBaseMonthViewPager selectView = this.monthPager;
        // Takes the page from the pager's monthViews by current item, falling back to its first
        // child.
        CalendarMonthView monthView = selectView.monthViews.get(selectView.getCurrentItem());
        if (monthView == null) {
            monthView = (CalendarMonthView) selectView.getChildAt(0);
        }

        if (monthView != null) {
            CalendarBean selectedBean = selectView.selectedBean;
            if (monthView.calendarBeans != null && !monthView.calendarBeans.isEmpty()) {
                // The selected bean's offset from the page's first bean picks the cell, at child
                // index offset plus one. Out-of-range offsets leave the rect untouched.
                int position = CalendarUtils.getOffset(monthView.calendarBeans.get(0), selectedBean);
                if (position >= 0 && position < monthView.calendarBeans.size()) {
                    position++;
                    View childAt = monthView.getChildAt(position);
                    if (childAt != null) {
                        childAt.getHitRect(selectRect);
                    }
                }
            }
        }

        // When no cell was found, this returns the top of the previous hit rect, or 0 before any.
        return this.tempRect.top;
    }

    /**
     * Returns the part of distance that keeps top + distance within [min, max]. Example: top 0,
     * distance -600 and min -400 give -400. If top already lies outside the range, the result
     * pulls it back to the nearest bound, even against the requested direction.
     */
    private static int clampDistance(int top, int distance, int min, int max) {
        int maxDelta;
        if (top + distance < min) {
            maxDelta = min - top;
        } else if (top + distance > max) {
            maxDelta = max - top;
        } else {
            maxDelta = distance;
        }

        return maxDelta;
    }

    public void setCalendarScrollListener(CalendarScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setCalendarSwitchListener(CalendarSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    private void setWeekViewPageTitleVisible(boolean visibility) {
        // Only week pages currently attached as pager children are updated.
        for (int i = 0; i < this.weekPager.getChildCount(); ++i) {
            View child = this.weekPager.getChildAt(i);
            if (child instanceof CalendarWeekView) {
                CalendarWeekView weekView = (CalendarWeekView) child;
                weekView.setWeekTitleVisible(visibility);
            }
        }

    }

    private void setMonthIndexAlpha(float progress) {
        // Finds the current month page by a tag equal to the current item index. A page without
        // that tag is left as is.
        View childView = this.monthPager.findViewWithTag(this.monthPager.getCurrentItem());
        if (childView instanceof CalendarMonthView) {
            CalendarMonthView monthView = (CalendarMonthView) childView;
            monthView.setMonthIndexAlpha(progress);
        }

    }

    /**
     * Shows or hides the week titles, then reports the same flag to the scroll listener.
     */
    private void setWeekIndexStatus(boolean showWeekTitle) {
        if (showWeekTitle) {
            this.setWeekViewPageTitleVisible(true);
        } else {
            this.setWeekViewPageTitleVisible(false);
        }

        if (this.scrollListener != null) {
            this.scrollListener.onScrollingChanged(showWeekTitle);
        }

    }

    /**
     * Lets the host decide whether its content is scrolled, in place of the built-in list check in
     * isListScrolled.
     */
    public interface CalendarLayoutDelegate {
        boolean isContentScrolled();
    }

    public interface CalendarLayoutListener {
        void onSwitchToMonth(boolean isClick);

        void onSwitchToWeek(boolean isClick);

        void onCalendarItemClick();
    }

    public interface CalendarSwitchListener {
    }

    public interface CalendarScrollListener {
        void onScrollingChanged(boolean isScrolling);
    }

    final class SwitchHandler extends Handler {
        public final void handleMessage(Message msg) {
            // Message 1 copies the selected day from the visible pager into the hidden one.
            // Messages 2 and 3 hide and show the week titles.
            switch (msg.what) {
                case 1:
                    if (CalendarLayout.this.monthPager.getVisibility() != View.VISIBLE) {
                        CalendarLayout.this.monthPager.selectCalendar(CalendarLayout.this.weekPager.getSelectedCalendarBean(), true, false);
                    }

                    if (CalendarLayout.this.weekPager.getVisibility() != View.VISIBLE) {
                        CalendarLayout.this.weekPager.selectCalendar(CalendarLayout.this.monthPager.getSelectedCalendarBean(), false);
                    }
                    break;
                case 2:
                    CalendarLayout.this.setWeekIndexStatus(false);
                    break;
                case 3:
                    CalendarLayout.this.setWeekIndexStatus(true);
                    break;
            }
        }
    }

    final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public final void onPageScrollStateChanged(int state) {
            // Any state change cancels a pending sync, so the sync runs only after the last
            // change.
            CalendarLayout.this.switchHandler.removeMessages(1);
            // State 0 is ViewPager's idle state. Selections sync after 100 ms, the week pager's
            // setting flag is cleared, and any pending title message is replaced by a hide after
            // 400 ms.
            if (state == 0) {
                CalendarLayout.this.switchHandler.sendEmptyMessageDelayed(1, 100L);
                CalendarLayout.this.weekPager.setIsSetCurrentItem(false);
                if (CalendarLayout.this.switchHandler.hasMessages(3)) {
                    CalendarLayout.this.switchHandler.removeMessages(3);
                }

                if (CalendarLayout.this.switchHandler.hasMessages(2)) {
                    CalendarLayout.this.switchHandler.removeMessages(2);
                }

                CalendarLayout.this.switchHandler.sendEmptyMessageDelayed(2, 400L);
            } else if ((state == 1 || CalendarLayout.this.weekPager.isSettingCurrentItem && state == 2) && CalendarLayout.this.calendarViewType == CALENDAR_VIEW_TYPE.WEEK) {
                if (CalendarLayout.this.switchHandler.hasMessages(2)) {
                    CalendarLayout.this.switchHandler.removeMessages(2);
                }

                if (CalendarLayout.this.switchHandler.hasMessages(3)) {
                    CalendarLayout.this.switchHandler.removeMessages(3);
                }

                CalendarLayout.this.switchHandler.sendEmptyMessageDelayed(3, 40L);
            }

        }
    }

    final class CalendarSelectListener implements CalendarMonthView.OnItemSelectListener, CalendarWeekView.OnItemSelectListener {
        public final void onItemSelected(CalendarBean calendarBean) {
            if (CalendarLayout.this.layoutListener != null) {
                CalendarLayoutListener listener = CalendarLayout.this.layoutListener;
            }

        }
    }

    final class CalendarClickListener implements CalendarMonthView.OnItemClickListener, CalendarWeekView.OnItemClickListener {
        public final void onItemClick(View v, CalendarBean bean) {
            // A click drops the pending pager sync before the click is reported to the layout
            // listener.
            CalendarLayout.this.switchHandler.removeMessages(1);
            if (CalendarLayout.this.layoutListener != null) {
                CalendarLayout.this.layoutListener.onCalendarItemClick();
            }

        }
    }
}
