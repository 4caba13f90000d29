package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import java.util.Calendar;

public interface CalendarWidgetContract {
    public static interface CalendarPresenter {

        /**
         * 加载日历的请求
         * 异步加载，500ms内只执行最新提交的请求
         * @param calendarBean 请求加载的日期。为空则忽略
         * @param fragmentView 加载成功后回调刷新
         */
        public void loadCalendar(CalendarBean calendarBean, CalendarFragmentView fragmentView);

        /**
         * 获取缓存的结果数据
         * @return 缓存的结果数据
         */
        public CalendarBeanMap getCalendarCache();
    }

    /**
     * The presenter's constructor registers itself here through accept (setPresenter) when it is given a
     * non-null widget view.
     */
    public static interface CalendarWidgetView extends ResultCallback9<CalendarPresenter> {
        public DingtalkBaseFragment getFragment();
        public DingtalkBaseFragment getHostFragment();

        public void setWidgetStatus(int widgetStatus);
        public void showWidgetMessage(int messageStatus, String message);

    }

    /**
     * refreshView is called after a load response with a non-empty item list.
     * CalendarPresenterImpl never reads getCalendar.
     */
    public static interface CalendarFragmentView {
        public Calendar getCalendar();
        public void refreshView();
    }
}
