package unnamed;

/**
 * The mail settings' feature switches, kept in the app's preferences (the config centre writes them).
 */
public final class HardwareUtils {
    static final String KEY_SUBSCRIBE_SQUARE = "mail_config_subscribe_square";
    static final String KEY_NEW_SIGNATURE = "mail_config_new_signature";
    static final String KEY_SHORTCUT = "mail_config_shortcut";

    private HardwareUtils() {
    }

    /** The subscription square replaces the express subscription. */
    public static boolean isSubscribeSquareEnabled() {
        return PreferenceStore.getBoolean(KEY_SUBSCRIBE_SQUARE, false);
    }

    /** Signatures are edited with templates and mottos rather than as plain text. */
    public static boolean isNewSignatureEnabled() {
        return PreferenceStore.getBoolean(KEY_NEW_SIGNATURE, false);
    }

    /** The mail entry can be put on the home screen. */
    public static boolean isShortcutEnabled() {
        return PreferenceStore.getBoolean(KEY_SHORTCUT, true);
    }

    /** Logs the switches in force. */
    public static void checkConfig() {
        Logger2.log("MailConfig", "square=" + isSubscribeSquareEnabled() + " signature=" + isNewSignatureEnabled()
                + " shortcut=" + isShortcutEnabled());
    }
}
