package unnamed;

/** An event as the calendar shows it: its subject and the time it is shown from and to (ms). */
public class CalendarEvent {
    public String subject;
    public long showStartTimeMillis;
    public long showEndTimeMillis;

    public String getSubject() {
        return subject;
    }

    public long getShowStartTimeMillis() {
        return showStartTimeMillis;
    }

    public long getShowEndTimeMillis() {
        return showEndTimeMillis;
    }
}
