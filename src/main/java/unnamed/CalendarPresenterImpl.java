/*
 * Loads calendar entries for a 42-day month grid and keeps them in a cache that views read back
 * through getCalendarCache. Each loadCalendar call cancels the task it posted before and posts a
 * new CalendarLoadTask on the shared handler. When the task runs, it first checks whether every
 * grid day is already cached. If any day is missing, it asks OACalendarIService for the grid's
 * date range, turns the returned items into CalendarDayEntry objects keyed by local date, stores
 * them in calendarCache and asks the fragment view to refresh.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.idl.OACalendarIService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 获取各种日历类型数据的presenter
 */
public final class CalendarPresenterImpl implements CalendarWidgetContract.CalendarPresenter {

    //传入的业务id，请求获取日历的时候会用上
    int[] bizTypes;
    /**
     * Organization id sent with each request. Unless the remote config switch disables the check,
     * the task skips the request when this is empty or ContactInterface maps it to org id 0.
     */
    String corpId;

    /**
     * Written only by the service success callback. It is read both by the task's cache check and
     * by views through getCalendarCache; while it has no entries, every run goes to the service.
     */
    CalendarBeanMap calendarCache = new CalendarBeanMap();
    /**
     * The last task posted by loadCalendar. It is not cleared after it runs; removing an
     * already-run task from the handler queue does nothing.
     */
    private CalendarLoadTask pendingTask;

    /**
     * 构造函数
     * @param corpId 组织id
     * @param bizTypes 业务类型，对应OACalendarIService
     * @param calendarWidgetView 生命周期管理的参数。可以为空
     */
    public CalendarPresenterImpl(String corpId, int[] bizTypes, CalendarWidgetContract.CalendarWidgetView calendarWidgetView) {
        this.corpId = corpId;
        this.bizTypes = bizTypes;

        // Registration with the view comes after both fields are set, so the view can call
        // loadCalendar from inside accept.
        if (calendarWidgetView != null) {
            calendarWidgetView.accept(this);
        }
    }

    /**
     * 加载日历的请求
     * 异步加载，500ms内只执行最新提交的请求
     * @param calendarBean 请求加载的日期。为空则忽略
     * @param fragmentView 加载成功后回调刷新
     */
    @Override
    public final void loadCalendar(CalendarBean calendarBean, CalendarWidgetContract.CalendarFragmentView fragmentView) {
        // pendingTask is read and replaced here without locking, which relies on every call
        // arriving on the main thread.
        CommonUtils.throwExceptionNotMainThread();
        // A null bean or null business types return before cancelling, so any task already queued
        // still runs.
        if (calendarBean == null || bizTypes == null) {
            return;
        }

        // Cancelling the queued task before posting the new one turns a burst of calls into a
        // single request for the last date passed.
        if (pendingTask != null) {
            //之前的任务还没执行，取消之前的任务
            MainHandler.getHandler().removeCallbacks(pendingTask);
        }

        //重新创建一个新的任务
        pendingTask = new CalendarLoadTask(calendarBean, fragmentView);
        //延迟执行任务
        MainHandler.getHandler().postDelayed(pendingTask, 500);
    }

    /**
     * 获取缓存的结果数据
     * @return 缓存的结果数据
     */
    @Override
    public final CalendarBeanMap getCalendarCache() {
        return calendarCache;
    }


    /**
     * Captures one requested date and the view to refresh. A cancelled task never touches the
     * cache or the view.
     */
    final class CalendarLoadTask implements Runnable {
        private CalendarBean calendarBean;
        private CalendarWidgetContract.CalendarFragmentView fragmentView;

        //可以取消
        CalendarLoadTask(CalendarBean calendarBean, CalendarWidgetContract.CalendarFragmentView fragmentView) {
            this.calendarBean = calendarBean;
            this.fragmentView = fragmentView;
        }

        @Override
        public final void run() {
            if (calendarBean == null) {
                return;
            }
            //计算要请求的日期范围：当前月视图共42天，若这些天的数据都已缓存，则不再请求

            CalendarBean startCalendarB;
            CalendarBean endCalendarB;

            // Stays false when the cache is empty, so a first load always goes to the service.
            boolean allCached = false;
            //检查缓存中是否已有全部数据
            if (calendarCache.size() != 0) {
                allCached = true;
                // Checks the grid cell by cell: the leading days before the 1st, then the month's
                // days, then trailing days up to 42 cells. It stops at the first day missing from
                // the cache.
                int y = calendarBean.year, m = calendarBean.month;
                //当前月第一天是星期几
                int startDayOfWeekOfFirstDay = CalendarUtil.getDayOfWeek(y, m, 1);

                //当前月的天数
                int lastDateOfMonth = CalendarUtil.getDaysInMonth(y, m);

                // One bean is reused for every lookup. With s as the weekday value of the 1st, the
                // leading cells use day numbers 2-s to 0; for example, s=4 checks days -2, -1 and
                // 0, which is 3 cells.
                CalendarBean oneCalendar = null;
                //先查询当前月第一天之前补齐的日期
                for (int i = startDayOfWeekOfFirstDay - 1; i > 0; i--) {
                    if (oneCalendar == null) {
                        oneCalendar = new CalendarBean(y, m, 1 - i);
                    } else {
                        oneCalendar.set(y, m, 1 - i);
                    }
                    if (calendarCache.getByDate(oneCalendar) == null) {
                        allCached = false;
                        break;
                    }
                }
                if (allCached) { //继续查询当前月的每一天
                    for (int i = 1; i <= lastDateOfMonth; i++) {
                        if (oneCalendar == null) {
                            oneCalendar = new CalendarBean(y, m, i);
                        } else {
                            oneCalendar.set(y, m, i);
                        }
                        if (calendarCache.getByDate(oneCalendar) == null) {
                            allCached = false;
                            break;
                        }
                    }
                }

                if (allCached) { //继续查询，从月末查询到下个月某天
                    // Trailing cells run from L+1 to 42-(s-1), so leading, month and trailing
                    // cells total 42. For s=4 and a 30-day month this checks days 31 to 39: 9
                    // cells after 3 leading and 30 month cells.
                    for (int i = lastDateOfMonth + 1; i <= 42 - (startDayOfWeekOfFirstDay - 1); i++) {
                        if (oneCalendar == null) {
                            oneCalendar = new CalendarBean(y, m, i);
                        } else {
                            oneCalendar.set(y, m, i);
                        }
                        if (calendarCache.getByDate(oneCalendar) == null) {
                            allCached = false;
                            break;
                        }
                    }
                }
            }

            // The requested range runs from day -s to the last trailing cell; for s=4 that is day
            // -4 through day 39.
            if (!allCached) {
                int y = calendarBean.year, m = calendarBean.month;
                int startDayOfWeekOfFirstDay = CalendarUtil.getDayOfWeek(y, m, 1);
                startCalendarB = new CalendarBean(y, m, -startDayOfWeekOfFirstDay);
                endCalendarB = new CalendarBean(y, m, 42 - (startDayOfWeekOfFirstDay - 1));
            } else {
                startCalendarB = null;
                endCalendarB = null;
            }

            // The range is null only when every grid day was found in the cache, so no request is
            // made.
            if (startCalendarB == null || endCalendarB == null) {
                return;
            }

            // An empty corpId, or one mapped to org id 0, ends the load with a log line and no
            // view refresh.
            if (!MainModuleInterface.getInstance().getBooleanConfig("general", "calendar_disable_check_corp_id", false)) {
                if (TextUtils.isEmpty(corpId)) {
                    Logger4.log("SW", "CalendarBean", "OACalendarIService.get ignore, corpId empty");
                    return;
                } else if (ContactInterface.getInstance().getOrgIdByCorpId(corpId) == 0) {
                    Logger4.log("SW", "CalendarBean", AppStringUtils.concat("OACalendarIService.get fail, corpId invalid, corpId=", corpId));
                    return;
                }
            }

            final CalendarRequest request = new CalendarRequest();
            // Only year, month and day are set, so the other fields keep whatever the new Calendar
            // held. The month goes straight into Calendar.MONTH, matching the zero-based month the
            // response handler reads back.
            Calendar calendar = CalendarFactory.newCalendar();
            calendar.set(Calendar.YEAR, startCalendarB.year);
            calendar.set(Calendar.MONTH, startCalendarB.month);
            calendar.set(Calendar.DAY_OF_MONTH, startCalendarB.day);
            request.startTime = calendar.getTimeInMillis();

            calendar.set(Calendar.YEAR, endCalendarB.year);
            calendar.set(Calendar.MONTH, endCalendarB.month);
            calendar.set(Calendar.DAY_OF_MONTH, endCalendarB.day);
            request.endTime = calendar.getTimeInMillis();

            request.corpId = corpId;


            List<Integer> types = new ArrayList<>();
            // An empty bizTypes array yields an empty list; the request is still sent.
            if (bizTypes != null && bizTypes.length > 0) {
                for (int t : bizTypes) {
                    types.add(t);
                }
            }
            request.bizTypes = types;
            //时区按整小时计算，不足一小时的部分被舍去
            //例子：
            //北京时区的时间是 8 *  3600 * 1000。计算获取成 8。
            //印度的时间是 5 * 3600 * 1000 + 30 * 60 * 1000。计算获取成 5。
            request.timeZoneOffset = (TimeZone.getDefault().getRawOffset()) / (60 * 60 * 1000);

            // The offset above is the raw offset, which leaves out daylight saving. Integer
            // division truncates toward zero, so a zone at -3:30 gives -3.
            OACalendarIService oaCalendarIService = ServiceLocator.getService(OACalendarIService.class);
            oaCalendarIService.get(request, new LoadListener() {
                @Override
                public void onLoadSuccess(Object object) {
                    // A null response or item list ends the callback without a refresh. Results
                    // are added with put and the cache is never cleared here.
                    CalendarResponse response = (CalendarResponse) object;
                    if (response == null || response.items == null) {
                        return;
                    }
                    List<CalendarItemRaw> items = response.items;
                    if (items.size() > 0) {
                        for (CalendarItemRaw itemRaw : items) {
                            CalendarDayEntry calendarEvent;
                            // Null items are skipped. Numeric fields are parsed from the raw
                            // strings with 0 as the fallback argument.
                            if (itemRaw == null) {
                                calendarEvent = null;
                            } else {
                                calendarEvent = new CalendarDayEntry();
                                calendarEvent.time = NumberUtils.toLong(itemRaw.time, 0L);
                                calendarEvent.type = NumberUtils.toInt(itemRaw.type, 0);
                                calendarEvent.status = NumberUtils.toInt(itemRaw.status, 0);
                                calendarEvent.title = itemRaw.title;
                                calendarEvent.desc = itemRaw.desc;
                                calendarEvent.count = NumberUtils.toInt(itemRaw.count, 0);
                            }
                            if (calendarEvent != null) {
                                // The entry's day comes from its timestamp in the device's default
                                // time zone, so its key follows the local calendar date.
                                Calendar c = Calendar.getInstance();
                                c.setTimeInMillis(calendarEvent.time);
                                CalendarBean cb = new CalendarBean(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                                String key = CalendarBeanMap.getKey(cb);
                                if (key != null && !TextUtils.isEmpty(key)) {
                                    calendarCache.put(key, calendarEvent);
                                }
                            }
                        }
                        // Called once for each non-empty response, even when every item was null
                        // or produced no key.
                        fragmentView.refreshView();
                    }
                }

                @Override
                public void onException(String errCode, String errMsg, Throwable throwable) {
                    // Failures are only logged. The view is not refreshed and the cache is
                    // unchanged, so a later load still finds those days missing and requests
                    // again.
                    Logger4.log("SW", "uploadLocByBeacon", AppStringUtils.concat("uploadLocByBeacon exception ", errCode, errMsg));
                }
            });
        }
    }
}
