package unnamed;

/**
 * When mail bodies show their inner pictures: 0 always, 1 on Wi-Fi only, 2 never; the settings screen stores the choice.
 */
public final class InnerPicSettings {
    static final String KEY_MODE = "pref_key_guide_show_content_image";

    private InnerPicSettings() {
    }

    public static int getMode() {
        return PreferenceStore.getInt(AppContextHolder.getInstance().getContext(), KEY_MODE, 0);
    }
}
