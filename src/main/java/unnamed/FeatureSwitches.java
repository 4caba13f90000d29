package unnamed;

/**
 * The base screens' feature switches, named switches of FeatureSwitchManager: the stable layout
 * flag, the space upload check, mock locations, and the web-view and receiver compatibility
 * fixes.
 */
public class FeatureSwitches {
    private static boolean on(String name, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(name, def);
    }

    /** The stable-layout system UI flag of the base activity. */
    public boolean isEnabled() {
        return on("base_layout_stable", false);
    }

    public static boolean isUploadCheckEnabled() {
        return on("space_upload_check", true);
    }

    /** Mock locations are refused unless this switch is turned off. */
    public boolean isMockDisabled() {
        return on("location_mock_disabled", true);
    }

    public boolean isWebViewCompatEnabled() {
        return on("webview_compat", true);
    }

    public boolean isRegisterCompatEnabled() {
        return on("receiver_register_compat", true);
    }
}
