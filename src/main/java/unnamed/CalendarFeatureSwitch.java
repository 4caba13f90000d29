package unnamed;

/** Which sources the calendar drawer offers: mail calendars and the phone's own calendars. */
public final class CalendarFeatureSwitch {
    private CalendarFeatureSwitch() {
    }

    public static boolean isShowMail() {
        return true;
    }

    public static boolean isShowSystemCalendar() {
        return true;
    }
}
