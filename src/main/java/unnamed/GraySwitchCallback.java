package unnamed;

import java.util.Map;

/** Takes the organisation's gray switches into the settings manager. */
public final class GraySwitchCallback {
    private final ConfSettingsManager settingsManager;

    public GraySwitchCallback(ConfSettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    public void onSwitches(Map<String, Boolean> switches) {
        settingsManager.setGraySwitches(switches);
    }
}
