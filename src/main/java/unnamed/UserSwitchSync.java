package unnamed;

import java.util.Map;

/** Saves the user's switches (from the contact module) where the app's other screens read them. */
public final class UserSwitchSync {
    private UserSwitchSync() {
    }

    public static void apply(Map<String, String> switches) {
        if (switches == null) {
            return;
        }
        for (Map.Entry<String, String> entry : switches.entrySet()) {
            if (entry.getKey() != null) {
                PreferenceStore.putString(AppContextHolder.getInstance().getApplication(), "user_switch_" + entry.getKey(),
                        entry.getValue());
            }
        }
    }
}
