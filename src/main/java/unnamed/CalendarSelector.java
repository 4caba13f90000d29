package unnamed;

/** The day selected in the calendar views, shared by the week and month pagers. */
public final class CalendarSelector {
    private static final CalendarSelector INSTANCE = new CalendarSelector();

    private volatile CalendarBean selectedBean;

    private CalendarSelector() {
    }

    public static CalendarSelector getInstance() {
        return INSTANCE;
    }

    public void setSelectedBean(CalendarBean bean) {
        selectedBean = bean;
    }
}
