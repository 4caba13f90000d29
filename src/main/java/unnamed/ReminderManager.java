package unnamed;

/**
 * The app's in-app reminders; a module (screen projection's privacy mode) may hold them back
 * through its condition.
 */
public final class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();

    /** Asked before a reminder shows; null allows every reminder. */
    public volatile Condition condition;

    private ReminderManager() {
    }

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    /** Takes back the reminder of the kind (its code) that was shown for the id, if it still shows. */
    public void cancel(int code, String id) {
        android.content.Context context = AppContextHolder.getInstance().getContext();
        if (context != null && id != null) {
            android.support.v4.app.NotificationManagerCompat.from(context).cancel(id, code);
        }
    }

    /** Asked before a reminder shows; false holds it back. */
    public interface Condition {
        boolean isAllowed();
    }
}
