package unnamed;

import android.text.TextUtils;

/** The user's "do not disturb" (silence) mode from the cloud settings: on, and whether it runs on a schedule. */
public final class SilenceModeManager {
    private static final SilenceModeManager INSTANCE = new SilenceModeManager();

    private SilenceModeManager() {
    }

    public static SilenceModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isSilenceModeOn() {
        String value = CloudSettingManager.getInstance().getSetting("user_settings", "silence_mode");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public boolean isSilenceModeScheduled() {
        return isSilenceModeOn()
                && !TextUtils.isEmpty(CloudSettingManager.getInstance().getSetting("user_settings", "silence_mode_time_range"));
    }

    /** The header's icon shows while the mode is on (with a schedule only inside its time range, "HH:mm-HH:mm"). */
    public boolean isSilenceIconVisible() {
        if (!isSilenceModeOn()) {
            return false;
        }
        String range = CloudSettingManager.getInstance().getSetting("user_settings", "silence_mode_time_range");
        if (TextUtils.isEmpty(range) || !range.contains("-")) {
            return true;
        }
        String[] parts = range.split("-");
        int start = minutes(parts[0]);
        int end = minutes(parts[1]);
        if (start < 0 || end < 0) {
            return true;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        int current = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        return start <= end ? current >= start && current < end : current >= start || current < end;
    }

    private static int minutes(String time) {
        String[] hm = time.trim().split(":");
        try {
            return Integer.parseInt(hm[0]) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1]) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
