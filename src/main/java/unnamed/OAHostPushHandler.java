package unnamed;

/**
 * Handles the OA host's check-in pushes off the main thread: a pushed value is saved (with the
 * running total of the saved values' lengths of its domain), and a check-in may send the usage log.
 */
public final class OAHostPushHandler {

    /** Saves the pushed check-in value of the domain under its name. */
    public void saveOACheckInPushObjectFromPush(String domain, String name, String value) {
        if (domain == null || name == null || value == null) {
            return;
        }
        int[] lengthCount = {PreferenceStore.getInt(AppContextHolder.getInstance().getContext(), domain, 0)};
        TaskExecutors.runInBackground(new CheckInSaveTask(this, domain, name, lengthCount, value));
    }

    /** Sends the usage log of a check-in, as the configuration allows. */
    public void onCheckIn() {
        TaskExecutors.runInBackground(new UtLogTask(this));
    }
}
