/*
 * Each public method writes one fixed action name, such as "search" or "list_mode", as one info
 * line under the CalendarTracker tag in Android's log. The class holds no state, so the methods
 * can be called in any order.
 */
package unnamed;

import android.util.Log;

/** Records the calendar's user actions in the log, one line an action. */
public final class CalendarTracker {
    private static final String TAG = "CalendarTracker";

    private CalendarTracker() {
    }

    /**
     * Every action goes out under the same tag, so filtering the log on CalendarTracker shows all
     * of them in the order they were written.
     */
    private static void track(String action) {
        Log.i(TAG, action);
    }

    public static void trackSettingsShown() {
        track("settings_shown");
    }

    public static void trackMailCalendarEnabled() {
        track("mail_calendar_on");
    }

    public static void trackMailCalendarDisabled() {
        track("mail_calendar_off");
    }

    public static void trackPageSwiped() {
        track("page_swiped");
    }

    public static void trackListModeClick() {
        track("list_mode");
    }

    public static void trackDayModeClick() {
        track("day_mode");
    }

    public static void trackFullMonthModeClick() {
        track("full_month_mode");
    }

    public static void trackFocusClick() {
        track("focus");
    }

    public static void trackRecycleClick() {
        track("recycle");
    }

    public static void trackSearchClick() {
        track("search");
    }
}
