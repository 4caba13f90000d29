/*
 * Pairs a presenter, which takes the schedule edit screen's user actions (subject text, the
 * all-day switch, taps on start and end time, picked dates, remind and repeat), with a view that
 * the presenter drives through setters and reads back through getSubject and getComment. The view
 * also offers its Activity, an OK button switch and a sending dialog.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.calendar.base.interfaces.RepeatFrequency;

/** The schedule edit screen's contract: the presenter keeps the schedule being edited, the view shows it. */
public interface ScheduleContract {

    interface Presenter extends BasePresenter {
        void start();

        void destroy();

        void updateSchedule();

        void updateSubject(String subject);

        void clickAllDay(boolean isAllDay);

        void clickStartTime();

        void clickEndTime();

        void selectStartDate(long timeMillis);

        void selectEndDate(long timeMillis);

        void updateRemindTime();

        void updateRepeat();
    }

    interface View extends BaseView<Presenter> {
        Activity getActivity();

        void finish();

        void setOkEnabled(boolean enable);

        void showSendingDialog();

        void dismissSendingDialog();

        /**
         * Lets the presenter ask whether the view can still be updated before it calls the view's
         * other methods.
         */
        boolean isActive();

        void setSubject(String content);

        void setAllDay(boolean isAllDay);

        /**
         * The time and the all-day flag come together, so a single call gives the view everything
         * it needs to show one end of the schedule.
         */
        void setStartTime(long startTime, boolean isAllDay);

        void setEndTime(long endTime, boolean isAllDay);

        void showStartDatePicker(boolean isAllDayChecked, long startTime);

        void showEndDatePicker(boolean isAllDayChecked, long endTime);

        void setRepeat(RepeatFrequency repeatFrequency);

        void setRemind(String remindContent);

        void setComment(String comment);

        String getComment();

        String getSubject();

        void focusSubject();
    }
}
