package unnamed;

/** Which sources the calendar drawer offers: mail calendars and the phone's own calendars. */
public final class CalendarFeatureSwitch {
    private CalendarFeatureSwitch() {
    }

    /** Mail calendars show while the mail-calendar sharing setting is on. */
    public static boolean isShowMail() {
        return CalendarSettingStore.isAliMailShareEnabled();
    }

    /** The phone's calendars show while the system-event setting is on. */
    public static boolean isShowSystemCalendar() {
        return CalendarSettingStore.isSystemEventEnabled();
    }
}
