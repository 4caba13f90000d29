/*
 * Drives a calendar screen: the constructor picks a per-user or local data manager from the
 * extras, and start() builds month, week and side grid adapters plus an event list adapter around
 * one selected date held in a midnight-truncated Calendar. Adapter wiring, mail sync and the first
 * loads run in a main-thread post queued by start(), which also registers a local broadcast
 * receiver and mail listeners; stop() undoes these. Data-manager callbacks copy events into
 * eventList and schedule refreshEventsRunnable, which refills the list adapter and scrolls to the
 * selected day or event. Reloads are debounced by removing and reposting runnables on MainHandler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class CalendarActivityPresenter implements CalendarContract.Presenter {
    CalendarContract.View2 view;
    private long userId;
    CalendarDataManager dataManager;
    /**
     * Only setCalendarTime and setCalendarBeanDate assign this, and both zero the time of day, so
     * day starts can be compared with plain equality in scrollToSelectedPosition.
     */
    Calendar calendar;//当前选中的日期
    /**
     * A value above zero wins over any search in scrollToSelectedPosition; each day selection
     * resets it and the offset to 0.
     */
    private int listScrollPosition;
    private int listScrollOffset;
    /**
     * Unique id of the list item to scroll back to; empty means scroll to the first event of the
     * selected day. onListScrolled sets it and scrollToSelectedPosition clears it once used.
     */
    private String selectedEventId;
    private BroadcastReceiver calendarReceiver;
    private MonthDetailPopupManager.VisibilityListener popupVisibilityListener;
    GridAdapter monthAdapter;
    GridAdapter weekAdapter;
    SideAdapter sideAdapter;
    EventListAdapter eventListAdapter;
    /**
     * Set true only at the end of start()'s posted setup; until then refreshEventsRunnable leaves
     * the week list alone.
     */
    boolean dataLoaded;
    /**
     * Refilled in place by calendarDataListener; readers iterate over a copy of it.
     */
    List<EventItem> eventList = new ArrayList<EventItem>();

    /**
     * userId stays 0 when extras are null or lack "user_id", which selects
     * LocalCalendarDataManager; a positive id selects the per-user manager. Listeners are added
     * here so changes raised by dataManager.start() reach them.
     */
    public CalendarActivityPresenter(CalendarContract.View2 view, Bundle extras) {
        this.view = view;

        if (extras != null) {
            userId = extras.getLong("user_id");
        }

        dataManager = userId > 0
                ? new UserCalendarDataManager(userId)
                : new LocalCalendarDataManager(view.getContext());
        dataManager.addDataListener(calendarDataListener);
        dataManager.addHolidayListener(holidayDataListener);
    }

    @Override
    public void start() {
        // Must come first: the view gets this date next, and the reload runnables build their
        // CalendarBean from calendar when they run.
        setCalendarTime(AppUtils.now());

        view.setSelectedDate(calendar.getTimeInMillis());

        monthAdapter = new GridAdapter(view.getActivity(), false, monthDataProvider, monthSelectListener);
        weekAdapter = new GridAdapter(view.getActivity(), true, monthDataProvider, monthSelectListener);
        view.initViews();

        // This setup runs in a later main-thread message, after start() returns; dataLoaded and
        // view.onReady() come last so earlier refreshes skip the week list.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                view.setMonthAdapter(monthAdapter);
                view.setWeekAdapter(weekAdapter);
                sideAdapter = new SideAdapter(view.getActivity(), false, view.getListHeight(), monthDataProvider, weekSelectListener);
                view.setSideAdapter(sideAdapter);

                // Kept in a field as well so stop() clears the shared popup manager's listener
                // only if it is still this one. When the popup hides, the refresh waits 300 ms;
                // when it shows, it is posted at once.
                MonthDetailPopupManager.Holder.get().visibilityListener = popupVisibilityListener = new MonthDetailPopupManager.VisibilityListener() {
                    @Override
                    public void onVisibilityChanged(boolean visible) {
                        refreshEvents(!visible);
                    }
                };

                eventListAdapter = new EventListAdapter(view.getActivity());
                view.setEventListAdapter(eventListAdapter);

                syncMailFolders();
                syncMailEvents();

                scheduleEventsReload();
                scheduleReloadInstances();
                dataManager.start();

                dataLoaded = true;
                view.onReady();
            }
        });

        calendarReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    CalendarLogger.log("[onReceiver]ding create event: receiver_action:", String.valueOf(intent.getAction()));
                    // Reloads of instances and system events go through the 200 ms debouncers;
                    // mail event broadcasts repost reloadMailEventsRunnable so a burst yields one
                    // run 200 ms after the last. A day change whose millis extra is missing
                    // (default -1) or non-positive is ignored.
                    if ("com.workapp.calendar.reload.instances".equals(intent.getAction())) {
                        scheduleReloadInstances();
                    } else if ("action_reload_mail_event".equals(intent.getAction())) {
                        MainHandler.getInstance().removeCallbacks(reloadMailEventsRunnable);
                        MainHandler.getInstance().postDelayed(reloadMailEventsRunnable, 200);
                    } else if ("com.workapp.ding.reload.system.events".equals(intent.getAction())) {
                        scheduleEventsReload();
                    } else if ("action_calendar_change_day".equals(intent.getAction())) {
                        long time = intent.getLongExtra("key_alendar_change_day_millis", -1);
                        if (time > 0) {
                            selectDay(time);
                        }
                    } else if ("calendar_show_merge_same_calendar_guide".equals(intent.getAction())) {
                        // Guide dialogs are shown only while the activity is alive and resumed.
                        if (AppUtils.isAlive(view.getActivity()) && view.isResumed()) {
                            MergeGuideDialogHelper.getInstance().show(view.getActivity());
                        }
                    } else if (MergeGuideHelper.ACTION.equals(intent.getAction())) {
                        if (AppUtils.isAlive(view.getActivity()) && view.isResumed()) {
                            MergeGuideHelper.show(view.getActivity());
                        }
                    }
                }
            }
        };

        // Lists the same six actions the receiver tests; an action handled above but absent here
        // is never delivered. Registration is with LocalBroadcastManager, so only in-process
        // broadcasts arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.calendar.reload.instances");
        intentFilter.addAction("action_reload_mail_event");
        intentFilter.addAction("com.workapp.ding.reload.system.events");
        intentFilter.addAction("action_calendar_change_day");
        intentFilter.addAction("calendar_show_merge_same_calendar_guide");
        intentFilter.addAction(MergeGuideHelper.ACTION);
        LocalBroadcastManager.getInstance(view.getActivity()).registerReceiver(calendarReceiver, intentFilter);

        MailCalendarInterface.getInstance().addStateListener(mailAccountListener);
        MailCalendarInterface.getInstance().addNameListener(mailFolderListener);
        //检查阿里邮箱是否登录
        CalendarLogger.log("[CalendarActivityPresenter] loadAliMailFolders ");
        // A true result reloads once. A false result or an exception calls retry(), which queues
        // three reloads 1, 2 and 5 seconds from the same moment rather than chained one after
        // another. The result is cast straight to Boolean.
        MailCalendarInterface.getInstance().checkAccount(new AsyncCallback() {
            @Override
            public void onDataReceived(Object result) {
                if ((Boolean) result) {
                    view.reloadData();
                } else {
                    retry();
                }
            }

            @Override
            public void onProgress(Object progress, int value) {

            }

            @Override
            public void onException(String code, String reason) {
                retry();
            }

            private void retry() {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.reloadData();
                    }
                }, 1000);

                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.reloadData();
                    }
                }, 2000);

                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.reloadData();
                    }
                }, 5000);
            }
        });
    }

    @Override
    public void stop() {
        // The receiver exists only after start(); unregistering is skipped when the activity is
        // gone.
        if (null != calendarReceiver && view.getActivity() != null) {
            LocalBroadcastManager.getInstance(view.getActivity()).unregisterReceiver(calendarReceiver);
        }
        // With the runnable null, later refreshEvents calls, including those from the data
        // listeners, do nothing.
        refreshEventsRunnable = null;
        MonthDetailPopupManager popupManager = MonthDetailPopupManager.Holder.get();
        if (popupVisibilityListener != null && popupManager.visibilityListener == popupVisibilityListener) {
            popupManager.visibilityListener = null;
        }
        popupVisibilityListener = null;
        dataManager.stop();

        MailCalendarInterface.getInstance().removeStateListener(mailAccountListener);
        MailCalendarInterface.getInstance().removeNameListener(mailFolderListener);
    }

    @Override
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * 强制选中一天
     * <p/>
     * 并且判断当前所选中的这一天是不是已经被选中了（有一天，有年，有月都相等才算被选中），
     * 如果是没有被选中，则重新设置日历显示到这一天，并且刷新显示<br/>
     * 直接设置日期
     */
    @Override
    public void selectDay(long selectedDayMills) {
        // A non-positive time falls back to now. Scroll state is reset first so the next scroll
        // targets the first event of the chosen day; picking another hour of the selected day only
        // resets that state and refreshes nothing.
        if (selectedDayMills <= 0) {
            selectedDayMills = AppUtils.now();
        }
        selectedEventId = "";
        setListScrollPosition(0, 0);

        if (!CalendarDayUtil.isSameDay(calendar, selectedDayMills)) {
            setCalendarTime(selectedDayMills);
            view.refreshCalendar();
            refreshView();
        }
    }

    @Override
    public void loadFolder(final String folderId) {
        // A null result or an already synced folder does nothing; only an unsynced folder triggers
        // a fetch.
        MicroAppManager.getInstance().queryFolder(folderId,
                CallbackProxyFactory.create(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        FolderInfo folderInfo = (FolderInfo) result;
                        if (null != folderInfo) {
                            if (!folderInfo.synced) {
                                // 未同步时重新获取该文件夹
                                FolderService.getInstance().fetchFolder(folderId, true);
                            }
                        }
                    }
                }, ResultCallback.class, view.getActivity()));
    }

    @Override
    public void selectCalendarBean(CalendarBean bean) {
        // Same reset as selectDay, without view.refreshCalendar() and without a fallback for a
        // null bean.
        if (bean != null) {
            selectedEventId = "";
            setListScrollPosition(0, 0);
            if (!CalendarDayUtil.isSameDay(calendar, bean)) {
                setCalendarBeanDate(bean);
                refreshView();
            }
        }
    }


    @Override
    public void onCalendarBeanChanged(CalendarBean bean) {
        // Body is identical to selectCalendarBean.
        if (bean != null) {
            selectedEventId = "";
            setListScrollPosition(0, 0);
            if (!CalendarDayUtil.isSameDay(calendar, bean)) {
                setCalendarBeanDate(bean);
                refreshView();
            }
        }
    }


    /**
     * 根据不同的视图刷新显示
     */
    @Override
    public void refreshView() {
        // Month mode redraws the grid; any other mode scrolls the event list instead.
        if (view.isMonthShown()) {
            view.refreshMonth();
        } else {
            scrollToSelectedPosition();
        }
    }

    /**
     * 通知月视图适配器的选中监听
     */
    @Override
    public void setMonthViewSelected(boolean support) {
        if (monthAdapter != null) {
            if (monthAdapter.selectionListener != null) {
                monthAdapter.selectionListener.onSelected(true);
            }
        }
    }

    @Override
    public void showDetailPopup(View anchorView, CalendarBean bean) {
        if (null != anchorView && bean != null) {
            MonthDetailPopupManager manager = MonthDetailPopupManager.Holder.get();
            // The popup is half the list height and lists both all-day and normal events of the
            // bean's day.
            manager.showPopupWindow(view.getActivity(), view.getListHeight() / 2, view.getAnchorView(), anchorView, bean, getEvents(true, true, bean.getTimeMillis()));
        }
    }

    @Override
    public void updateCalendarBean(CalendarBean bean) {
        // Unlike selectCalendarBean, moves the date without resetting scroll state or refreshing
        // the view.
        if (bean != null && !CalendarDayUtil.isSameDay(calendar, bean)) {
            setCalendarBeanDate(bean);
        }
    }


    @Override
    public void saveCalendarBean(CalendarBean bean) {
        if (bean != null) {
            dataManager.saveCalendar(bean);
        }
    }

    public void scheduleEventsReload() {
        // Removing before reposting collapses calls within 200 ms into one load, which uses the
        // date held in calendar when it runs.
        MainHandler.getInstance().removeCallbacks(reloadEventsRunnable);
        MainHandler.getInstance().postDelayed(reloadEventsRunnable, 200);
    }

    public void scheduleReloadInstances() {
        MainHandler.getInstance().removeCallbacks(reloadInstancesRunnable);
        MainHandler.getInstance().postDelayed(reloadInstancesRunnable, 200);
    }


    @Override
    public List<CalendarEvent> getEvents(boolean allDay, boolean normal, long dayTimeMillis) {
        return dataManager.queryEvents(allDay, normal, dayTimeMillis);
    }

    @Override
    public void syncMailEvents() {
        CalendarLogger.log("[CalendarActivity]" + "syncMailEvents start");
        FolderService.getInstance().syncMailEvents();
    }

    @Override
    public void syncMailFolders() {
        CalendarLogger.log("[CalendarActivity]" + "syncMailFolders start");
        FolderService.getInstance().syncFolders();
    }

    @Override
    public void refreshEvents(boolean delay) {
        // Any pending run is dropped first, so repeated calls yield a single refresh.
        if (refreshEventsRunnable != null) {
            MainHandler.getInstance().removeCallbacks(refreshEventsRunnable);
            if (delay) {
                MainHandler.getInstance().postDelayed(refreshEventsRunnable, 300);
            } else {
                MainHandler.getInstance().post(refreshEventsRunnable);
            }
        }
    }

    /**
     * 滚动到选中的天
     */
    void scrollToSelectedPosition() {
        // Priority: an explicit position above zero, then with no event id the first item whose
        // day start equals the selected midnight, otherwise the position of selectedEventId.
        // Example: items with day starts [Jan 1, Jan 1, Jan 2] and Jan 2 selected give position 2.
        // A result of -1 leaves the list where it is.
        if (null != calendar) {
            int listViewScrollPosition;
            if (listScrollPosition > 0) {
                //已指定本次所要滚到的位置
                listViewScrollPosition = listScrollPosition;
            } else if (TextUtils.isEmpty(selectedEventId)) {
                //找对应日期的第一个事件的位置
                listViewScrollPosition = -1;
                if (calendar != null) {
                    List<EventItem> events = new ArrayList<EventItem>(eventList);
                    for (int i = 0, m = events.size(); i < m; i++) {
                        if (events.get(i).getEventDayStartTime() == calendar.getTimeInMillis()) {
                            listViewScrollPosition = i;
                            break;
                        }
                    }
                }
            } else {
                //找selectedEventId对应的事件的位置
                listViewScrollPosition = findEventPosition();
                // Cleared after one use so later refreshes fall back to the day search.
                selectedEventId = "";
            }

            CalendarLogger.log("[CalendarActivityPresenter] listViewScrollPosition pos=", String.valueOf(listViewScrollPosition),
                    ", mListViewScrollPosition=", String.valueOf(listScrollPosition),
                    ", offset=", String.valueOf(listScrollOffset),
                    ", currentDate=", DateFormatter.formatDate(calendar.getTimeInMillis()));
            //所要滚到的位置小于0时不滚动
            if (listViewScrollPosition >= 0) {
                view.setListScrollPosition(listViewScrollPosition, listScrollOffset);
            }
        }
    }

    /**
     * Returns -1 when no item matches; TextUtils.equals also matches two nulls.
     */
    private int findEventPosition() {
        int pos = -1;
        List<EventItem> tempEventList = new ArrayList<EventItem>(eventList);
        for (int i = 0, m = tempEventList.size(); i < m; i++) {
            EventItem event = tempEventList.get(i);
            if (TextUtils.equals(selectedEventId, event.getUniqueId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }


    @Override
    public void setListScrollPosition(int position, int offset) {
        listScrollPosition = position;
        listScrollOffset = offset;
    }

    @Override
    public void requestCreateCalendar(long startMills, long endMills) {
        // Nothing is sent once the activity is no longer alive.
        if (AppUtils.isAlive(view.getActivity())) {
            CalendarLogger.log("[CalendarActivityPresenter]requestCreateCalendar startTimeMillis=",
                    DateFormatter.formatDateTime(startMills), ", endTimeMillis=", DateFormatter.formatDateTime(endMills));
            DingCreateInfo.Builder createInfo = new DingCreateInfo.Builder();
            createInfo.setType(2);
            createInfo.setStartTime(startMills);
            createInfo.setEndTime(endMills);
            createInfo.setSource("1");
            // For a per-user calendar the viewed user id is passed as the only uid.
            if (userId > 0) {
                createInfo.setUids(Arrays.asList(userId));
            }
            DingInterface.getInstance().createDing(view.getActivity(), createInfo.info);
        }
    }

    @Override
    public void onListScrolled(int firstVisibleItem) {
        // The top visible item drives the selection: its id becomes selectedEventId, and if its
        // day differs the calendar moves there. Only the calendar widget is refreshed, not
        // refreshView, so the list is not scrolled again.
        if (eventListAdapter != null) {
            EventItem eventItem = (EventItem) eventListAdapter.getItem(firstVisibleItem);
            if (eventItem != null) {
                long eventTime = eventItem.getEventDayStartTime();
                selectedEventId = eventItem.getUniqueId();
                if (null == calendar || !DateFormatter.isSameDay(calendar.getTimeInMillis(), eventTime)) {
                    setCalendarTime(eventTime);
                    view.setSelectedDate(eventTime);
                    view.refreshCalendar();
                }
            }
        }
    }

    /**
     * 刷新当前视图的事件数据
     */
    private Runnable refreshEventsRunnable = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.beforeRefresh();

                // Month mode redraws only the week view; week mode refills the list adapter from
                // eventList once setup is done, a view is ready and a date exists.
                if (view.isMonthShown()) {
                    view.refreshWeekView();
                } else if (view.isWeekShown()) {
                    if (dataLoaded && view.isReady() && null != calendar) {
                        if (eventListAdapter != null) {
                            eventListAdapter.items.clear();
                            if (eventList != null) {
                                eventListAdapter.items.addAll(eventList);
                            }
                            eventListAdapter.notifyDataSetChanged();
                        }
                        view.onRefreshComplete();
                        scrollToSelectedPosition();
                    }
                }
            }
        }
    };

    @Override
    public void scheduleSync() {
        // One-shot: each call pushes the periodic sync 60 seconds past the latest call, and the
        // runnable does not repost itself.
        MainHandler.getInstance().removeCallbacks(syncMailRunnable);
        MainHandler.getInstance().postDelayed(syncMailRunnable, 60000);
    }

    private Runnable syncMailRunnable = new Runnable() {
        @Override
        public void run() {
            FolderService.getInstance().periodicSync();
        }
    };

    /**
     * Builds a fresh instance each time, so a Calendar handed out earlier by getCalendar is not
     * changed. Example: 14:30:12.500 on a day becomes 00:00:00.000 of that day in the default time
     * zone.
     */
    private void setCalendarTime(long timeMillis) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void setCalendarBeanDate(CalendarBean bean) {
        calendar = bean.toCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Shared by all three grid adapters; hasEvents answers with isDayLoaded, and day lists include
     * both all-day and normal events.
     */
    CalendarGrid.DataProvider monthDataProvider = new CalendarGrid.DataProvider() {
        @Override
        public boolean hasEvents(long timeMillis) {
            return dataManager.isDayLoaded(timeMillis);
        }

        @Override
        public List<CalendarEvent> getEventsForDay(long timeMillis) {
            return dataManager.queryEvents(true, true, timeMillis);
        }
    };

    private CalendarPicker.SelectListener monthSelectListener = new CalendarPicker.SelectListener() {
        @Override
        public void onDaySelected(long timeMillis) {
            // Forwards the day only in week or month mode; weekSelectListener does the same only
            // in side mode.
            if (view.isWeekShown() || view.isMonthShown()) {
                view.setSelectedDate(timeMillis);
            }
        }
    };

    CalendarPicker.SelectListener weekSelectListener = new CalendarPicker.SelectListener() {
        @Override
        public void onDaySelected(long timeMillis) {
            if (view.isSideShown()) {
                view.setSelectedDate(timeMillis);
            }
        }
    };

    /**
     * 当数据发生变化刷新当前视图
     */
    private DataChangeListener calendarDataListener = new DataChangeListener() {
        @Override
        public void onDataChanged() {
            // The list is cleared and refilled in place, so a null list from the manager leaves it
            // empty; the refresh then runs after 300 ms.
            List<EventItem> eventList = dataManager.getEventList();
            CalendarActivityPresenter.this.eventList.clear();
            if (eventList != null) {
                CalendarActivityPresenter.this.eventList.addAll(eventList);
            }
            refreshEvents(true);
        }
    };

    private HolidayListener holidayDataListener = new HolidayListener() {
        @Override
        public void onDataChanged() {
            Map<String, HolidayArrangement> arrangementMap = dataManager.getHolidayArrangements();
            // Logs a size of 0 for a null map; the same map goes to all three adapters.
            CalendarLogger.log("[CalendarActivityPresenter] OnCalendarHolidayArrangementListener onDataChanged size=",
                    arrangementMap == null ? "0" : String.valueOf(arrangementMap.size()));
            monthAdapter.setHolidays(arrangementMap);
            weekAdapter.setHolidays(arrangementMap);
            sideAdapter.setHolidays(arrangementMap);
            refreshEvents(true);
        }
    };

    Runnable reloadMailEventsRunnable = new Runnable() {
        @Override
        public void run() {
            // Each reload runnable reads calendar at run time, so it loads data for the date
            // selected then, not when it was scheduled.
            dataManager.updateCalendar(CalendarBean.of(calendar));
        }
    };

    private Runnable reloadEventsRunnable = new Runnable() {
        @Override
        public void run() {
            dataManager.loadEvents(CalendarBean.of(calendar));
        }
    };

    private Runnable reloadInstancesRunnable = new Runnable() {
        @Override
        public void run() {
            dataManager.loadInstances(CalendarBean.of(calendar), false);
        }
    };

    private MailCalendarInterface.StateListener mailAccountListener = new MailCalendarInterface.StateListener() {
        @Override
        public void onAccountLogin(String account) {
            CalendarLogger.log("[CalendarActivityPresenter]onAccountLogin accountName=", account);
            // After a login the reload waits 2 seconds and runs only while the activity is alive;
            // the not-logged-in red dot flag is cleared and the drawer refreshed straight away.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isAlive(view.getActivity())) {
                        view.reloadData();
                    }
                }
            }, 2000);
            PreferenceStore.putBoolean("pref_key_calendar_ali_mail_not_login_red_dot", false);
            DrawerTracker.refresh();
        }

        @Override
        public void onAccountLogout(String account) {
            CalendarLogger.log("[CalendarActivityPresenter]onAccountLogout accountName=", account);
            // Logout clears the folder service before the immediate reload.
            FolderService.getInstance().clear();
            view.reloadData();
        }
    };
    private MailCalendarInterface.NameListener mailFolderListener = new MailCalendarInterface.NameListener() {
        @Override
        public void onFolderChanged(String name) {
            CalendarLogger.log("[CalendarActivityPresenter]onFolderChanged folderName=", name);
            // Every folder name change reloads the view's data.
            view.reloadData();
        }
    };

}
